/*
 * Holds one vehicle record as plain text values: plate numbers and states, document and glovebox
 * flags, a large set of condition toggles, fuel, mileage, repair flags, a pickup or delivery
 * location, and a list of selected documents. Each field is private and has one getter and one
 * setter that store or return the value unchanged. There is no constructor logic, validation,
 * conversion or default, so every field reads null until it is set. Fields can be filled in any
 * order, and nothing ties one field to another, so callers decide which combinations make sense.
 */
package com.draralin.model;

import java.util.ArrayList;

public class InsertVehicleModal {

    /**
     * Stored as text like every other scalar here, so no number format is imposed; a value such as
     * "12.5" is kept exactly as given, and any arithmetic on it must parse it first.
     */
    private String Distance;

    /**
     * Returns the stored list itself rather than a copy, so callers that add or remove entries
     * through the result change this model directly; it is null until the setter runs.
     */
    public ArrayList<SelectedDocumentList> getDocumentDetails() {
        return DocumentDetails;
    }

    /**
     * Keeps the caller's list reference, so later edits the caller makes to that list are visible
     * here; passing null clears the field.
     */
    public void setDocumentDetails(ArrayList<SelectedDocumentList> documentDetails) {
        DocumentDetails = documentDetails;
    }

    /**
     * The only collection field; it may be null or empty, and readers have to handle both cases
     * before iterating.
     */
    private ArrayList<SelectedDocumentList> DocumentDetails;
    /**
     * Accepts any string, including null or empty, because nothing here restricts the flag to a
     * fixed set of values; how it is read is left to the code that uses the model.
     */
    private String IsTitle;
    /**
     * Held apart from hardPlate and from tempPlate_Number; setting one of these never updates the
     * others, so each must be set on its own.
     */
    private String hardPlate_Number;

    public String getHardPlate_Number() {
        return hardPlate_Number;
    }

    public String getDistance() {
        return Distance;
    }

    /**
     * The field name and the parameter differ only in the case of the first letter, and Java is
     * case-sensitive, so this plain assignment writes the field without needing this.
     */
    public void setDistance(String distance) {
        Distance = distance;
    }

    public String getIsBillOfSale() {
        return IsBillOfSale;
    }

    public void setIsBillOfSale(String isBillOfSale) {
        IsBillOfSale = isBillOfSale;
    }

    public String getIsTitle() {
        return IsTitle;
    }

    public void setIsTitle(String isTitle) {
        IsTitle = isTitle;
    }

    private String IsBillOfSale;

    public void setHardPlate_Number(String hardPlate_Number) {
        this.hardPlate_Number = hardPlate_Number;
    }

    /**
     * Callers reach this value through the exact accessor names below, so renaming the field
     * together with its getter and setter would break them.
     */
    private String hardPlate_issueingState;

    public String getHardPlate_issueingState() {
        return hardPlate_issueingState;
    }

    public void setHardPlate_issueingState(String hardPlate_issueingState) {
        this.hardPlate_issueingState = hardPlate_issueingState;
    }

    /**
     * Separate from toggleWindshield; the two are stored and read independently and are not kept
     * in sync.
     */
    private String windshield;

    public String getWindshield() {
        return windshield;
    }

    public void setWindshield(String windshield) {
        this.windshield = windshield;
    }

    private String accessToRoof;

    public String getAccessToRoof() {
        return accessToRoof;
    }

    public void setAccessToRoof(String accessToRoof) {
        this.accessToRoof = accessToRoof;
    }

    /**
     * Fields ending in _present hold text rather than a boolean, like the rest, so an unset field
     * reads null and is distinct from any explicit value a caller stores.
     */
    private String backUpCamera_present;

    public String getBackUpCamera_present() {
        return backUpCamera_present;
    }

    public void setBackUpCamera_present(String backUpCamera_present) {
        this.backUpCamera_present = backUpCamera_present;
    }

    private String damagedExterior_present;

    public String getDamagedExterior_present() {
        return damagedExterior_present;
    }

    public void setDamagedExterior_present(String damagedExterior_present) {
        this.damagedExterior_present = damagedExterior_present;
    }

    private String damagedInterior_present;

    public String getDamagedInterior_present() {
        return damagedInterior_present;
    }

    public void setDamagedInterior_present(String damagedInterior_present) {
        this.damagedInterior_present = damagedInterior_present;
    }

    /**
     * Independent of petHairInterior, just as toggleOdorpresent is independent of odorInterior; a
     * caller filling both pairs has to set each field itself.
     */
    private String togglePetHair;

    public String getTogglePetHair() {
        return togglePetHair;
    }

    public void setTogglePetHair(String togglePetHair) {
        this.togglePetHair = togglePetHair;
    }

    private String toggleOdorpresent;

    public String getToggleOdorpresent() {
        return toggleOdorpresent;
    }

    public void setToggleOdorpresent(String toggleOdorpresent) {
        this.toggleOdorpresent = toggleOdorpresent;
    }

    private String toggleWindshield;

    public String getToggleWindshield() {
        return toggleWindshield;
    }

    public void setToggleWindshield(String toggleWindshield) {
        this.toggleWindshield = toggleWindshield;
    }

    /**
     * Each toggle field from here down to toggleServiceLight is its own string with no default and
     * no link to any other toggle, so an untouched toggle reads null rather than an off value.
     */
    private String toggleFrontFlor;

    public String getToggleFrontFlor() {
        return toggleFrontFlor;
    }

    public void setToggleFrontFlor(String toggleFrontFlor) {
        this.toggleFrontFlor = toggleFrontFlor;
    }

    private String toggleCarpet;

    public String getToggleCarpet() {
        return toggleCarpet;
    }

    public void setToggleCarpet(String toggleCarpet) {
        this.toggleCarpet = toggleCarpet;
    }

    private String toggleSeat;

    public String getToggleSeat() {
        return toggleSeat;
    }

    public void setToggleSeat(String toggleSeat) {
        this.toggleSeat = toggleSeat;
    }

    private String toggleHorn;

    public String getToggleHorn() {
        return toggleHorn;
    }

    public void setToggleHorn(String toggleHorn) {
        this.toggleHorn = toggleHorn;
    }

    private String toggleWiper;

    public String getToggleWiper() {
        return toggleWiper;
    }

    public void setToggleWiper(String toggleWiper) {
        this.toggleWiper = toggleWiper;
    }

    private String toggleRadio;

    public String getToggleRadio() {
        return toggleRadio;
    }

    public void setToggleRadio(String toggleRadio) {
        this.toggleRadio = toggleRadio;
    }

    private String toggleHeat;

    public String getToggleHeat() {
        return toggleHeat;
    }

    public void setToggleHeat(String toggleHeat) {
        this.toggleHeat = toggleHeat;
    }

    private String toggleAC;

    public String getToggleAC() {
        return toggleAC;
    }

    public void setToggleAC(String toggleAC) {
        this.toggleAC = toggleAC;
    }

    private String toggleHeadLight;

    public String getToggleHeadLight() {
        return toggleHeadLight;
    }

    public void setToggleHeadLight(String toggleHeadLight) {
        this.toggleHeadLight = toggleHeadLight;
    }

    private String toggleTurnSignal;

    public String getToggleTurnSignal() {
        return toggleTurnSignal;
    }

    public void setToggleTurnSignal(String toggleTurnSignal) {
        this.toggleTurnSignal = toggleTurnSignal;
    }

    private String toggleBrakeLight;

    public String getToggleBrakeLight() {
        return toggleBrakeLight;
    }

    public void setToggleBrakeLight(String toggleBrakeLight) {
        this.toggleBrakeLight = toggleBrakeLight;
    }

    private String toggleWindow;

    public String getToggleWindow() {
        return toggleWindow;
    }

    public void setToggleWindow(String toggleWindow) {
        this.toggleWindow = toggleWindow;
    }

    private String toggleServiceLight;

    public String getToggleServiceLight() {
        return toggleServiceLight;
    }

    public void setToggleServiceLight(String toggleServiceLight) {
        this.toggleServiceLight = toggleServiceLight;
    }

    /**
     * hardPlate and transPlate are stored apart from the numbered and dated plate fields such as
     * hardPlate_Number and tempPlate_Expiration; no accessor derives one from another.
     */
    private String hardPlate;

    private String transPlate;

    public String getHardPlate() {
        return hardPlate;
    }

    public void setHardPlate(String hardPlate) {
        this.hardPlate = hardPlate;
    }

    public String getTransPlate() {
        return transPlate;
    }

    public void setTransPlate(String transPlate) {
        this.transPlate = transPlate;
    }

    public String getRegistrationCard() {
        return registrationCard;
    }

    public void setRegistrationCard(String registrationCard) {
        this.registrationCard = registrationCard;
    }

    public String getInsuranceCard() {
        return insuranceCard;
    }

    public void setInsuranceCard(String insuranceCard) {
        this.insuranceCard = insuranceCard;
    }

    public String getFuelCard() {
        return fuelCard;
    }

    public void setFuelCard(String fuelCard) {
        this.fuelCard = fuelCard;
    }

    /**
     * These card fields are separate from glovebox_RegistrationExpiration and
     * glovebox_InsuranceCardExpiration; setting a card value leaves the matching expiration
     * untouched.
     */
    private String registrationCard;
    private String insuranceCard;
    private String fuelCard;

    public String getMaintenance() {
        return maintenance;
    }

    public void setMaintenance(String maintenance) {
        this.maintenance = maintenance;
    }

    public String getOwnerManual() {
        return ownerManual;
    }

    public void setOwnerManual(String ownerManual) {
        this.ownerManual = ownerManual;
    }

    private String maintenance;
    private String ownerManual;

    private String Sticker_State_Present;

    public String getSticker_State_Present() {
        return Sticker_State_Present;
    }

    /**
     * The parameter starts lowercase while the field starts uppercase, so the assignment targets
     * the field; setSticker_State_Expiration needs this instead, because there the field itself is
     * lowercase.
     */
    public void setSticker_State_Present(String sticker_State_Present) {
        Sticker_State_Present = sticker_State_Present;
    }

    private String int_Rear_Present;

    public String getInt_Rear_Present() {
        return int_Rear_Present;
    }

    public void setInt_Rear_Present(String int_Rear_Present) {
        this.int_Rear_Present = int_Rear_Present;
    }

    private String floorMatPresent;

    public String getFloorMatPresent() {
        return floorMatPresent;
    }

    public void setFloorMatPresent(String floorMatPresent) {
        this.floorMatPresent = floorMatPresent;
    }

    private String petHairInterior;

    public String getPetHairInterior() {
        return petHairInterior;
    }

    public void setPetHairInterior(String petHairInterior) {
        this.petHairInterior = petHairInterior;
    }

    private String odorInterior;

    public String getOdorInterior() {
        return odorInterior;
    }

    public void setOdorInterior(String odorInterior) {
        this.odorInterior = odorInterior;
    }

    private String vehicleContentPresent;

    public String getVehicleContentPresent() {
        return vehicleContentPresent;
    }

    public void setVehicleContentPresent(String vehicleContentPresent) {
        this.vehicleContentPresent = vehicleContentPresent;
    }

    /**
     * Fuel level and, further down, odometer mileage are kept as text, so no range check happens
     * here; a value must be parsed before it is compared or summed.
     */
    private String fuelLevel;

    public String getFuelLevel() {
        return fuelLevel;
    }

    public void setFuelLevel(String fuelLevel) {
        this.fuelLevel = fuelLevel;
    }

    private String sticker_State_Expiration;

    public String getSticker_State_Expiration() {
        return sticker_State_Expiration;
    }

    public void setSticker_State_Expiration(String sticker_State_Expiration) {
        this.sticker_State_Expiration = sticker_State_Expiration;
    }

    /**
     * pickupLocationTypeInsert and locationTypeInsert are two independent fields; neither accessor
     * falls back to the other when it is null.
     */
    private String pickupLocationTypeInsert;

    public String getPickupLocationTypeInsert() {
        return pickupLocationTypeInsert;
    }

    public void setPickupLocationTypeInsert(String pickupLocationTypeInsert) {
        this.pickupLocationTypeInsert = pickupLocationTypeInsert;
    }

    private String locationTypeInsert;

    public String getLocationTypeInsert() {
        return locationTypeInsert;
    }

    public void setLocationTypeInsert(String locationTypeInsert) {
        this.locationTypeInsert = locationTypeInsert;
    }

    /**
     * The wash and repair flags here are plain strings set separately; none is derived from the
     * condition toggles above.
     */
    private String premiumWashRequired;

    public String getPremiumWashRequired() {
        return premiumWashRequired;
    }

    public void setPremiumWashRequired(String premiumWashRequired) {
        this.premiumWashRequired = premiumWashRequired;
    }

    private String bodyRrepairRequired;

    public String getBodyRrepairRequired() {
        return bodyRrepairRequired;
    }

    public void setBodyRrepairRequired(String bodyRrepairRequired) {
        this.bodyRrepairRequired = bodyRrepairRequired;
    }

    private String mechRepairRequired;

    public String getMechRepairRequired() {
        return mechRepairRequired;
    }

    public void setMechRepairRequired(String mechRepairRequired) {
        this.mechRepairRequired = mechRepairRequired;
    }

    /**
     * Expiration values here and in the temp plate, sticker and glovebox fields are strings, so
     * this class does no date parsing, ordering or comparison with the current date.
     */
    private String hardPlate_Expiration;

    public String getHardPlate_Expiration() {
        return hardPlate_Expiration;
    }

    public void setHardPlate_Expiration(String hardPlate_Expiration) {
        this.hardPlate_Expiration = hardPlate_Expiration;
    }

    private String tempPlate_Expiration;

    public String getTempPlate_Expiration() {
        return tempPlate_Expiration;
    }

    public void setTempPlate_Expiration(String tempPlate_Expiration) {
        this.tempPlate_Expiration = tempPlate_Expiration;
    }

    private String odometerMileage;

    public String getOdometerMileage() {
        return odometerMileage;
    }

    public void setOdometerMileage(String odometerMileage) {
        this.odometerMileage = odometerMileage;
    }


    private String glovebox_RegistrationExpiration;

    public String getGlovebox_RegistrationExpiration() {
        return glovebox_RegistrationExpiration;
    }

    public void setGlovebox_RegistrationExpiration(String glovebox_RegistrationExpiration) {
        this.glovebox_RegistrationExpiration = glovebox_RegistrationExpiration;
    }

    private String glovebox_InsuranceCardExpiration;

    public String getGlovebox_InsuranceCardExpiration() {
        return glovebox_InsuranceCardExpiration;
    }

    public void setGlovebox_InsuranceCardExpiration(String glovebox_InsuranceCardExpiration) {
        this.glovebox_InsuranceCardExpiration = glovebox_InsuranceCardExpiration;
    }

    /**
     * The address lines, loc_City and loc_State are stored as separate parts and never joined
     * here; a caller that needs one address string has to assemble it and handle any null part.
     */
    private String addressLine1;

    public String getAddressLine1() {
        return addressLine1;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    private String addressLine2;

    public String getAddressLine2() {
        return addressLine2;
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    private String tempPlate_Number;

    public String getTempPlate_Number() {
        return tempPlate_Number;
    }

    public void setTempPlate_Number(String tempPlate_Number) {
        this.tempPlate_Number = tempPlate_Number;
    }

    private String tempPlate_Issuing_State;

    public String getTempPlate_Issuing_State() {
        return tempPlate_Issuing_State;
    }

    public void setTempPlate_Issuing_State(String tempPlate_Issuing_State) {
        this.tempPlate_Issuing_State = tempPlate_Issuing_State;
    }

    /**
     * Any string is accepted; nothing here checks it against a fixed set of values.
     */
    private String PickOrDel;

    public String getPickOrDel() {
        return PickOrDel;
    }

    public void setPickOrDel(String pickOrDel) {
        PickOrDel = pickOrDel;
    }

    private String loc_City;

    public String getLoc_City() {
        return loc_City;
    }

    public void setLoc_City(String loc_City) {
        this.loc_City = loc_City;
    }

    private String loc_State;

    public String getLoc_State() {
        return loc_State;
    }

    public void setLoc_State(String loc_State) {
        this.loc_State = loc_State;
    }

}
