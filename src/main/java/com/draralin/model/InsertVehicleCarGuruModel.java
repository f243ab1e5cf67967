/*
 * Gathers vehicle condition toggles, glove-box documents, plate and sticker details, repair flags,
 * odometer, fuel level and location fields in one mutable object. Every value, yes/no flags and
 * mileage alike, is a String that starts as null. Each setter stores its argument unchecked.
 * Callers fill the object through the setters and read it back through the matching getters. There
 * is no constructor logic, no validation and no link between fields, so each value must be set on
 * its own.
 */
package com.draralin.model;

/**
 * Data modal class for inserting the vehicle data
 */

public class InsertVehicleCarGuruModel {
    /**
     * This field starts with a capital S while its companion sticker_State_Expiration is lower
     * case; Java is case-sensitive, so these are two distinct fields and getSticker_State_Present
     * reads only this one.
     */
    private String Sticker_State_Present;


    /**
     * Each toggle field holds one String; nothing here limits it to a fixed set of values, so null
     * means the setter was never called, not a "no" answer.
     */
    private String toggleFrontFlor;
    private String toggleCarpet;
    private String toggleSeat;
    private String premiumWashRequired;
    /**
     * Mileage is text, so no numeric check happens here; "12,345" and "12345" are both stored
     * exactly as given.
     */
    private String odometerMileage;
    private String toggleHorn;
    private String toggleWiper;
    private String toggleRadio;
    private String toggleHeat;
    private String toggleAC;
    private String toggleHeadLight;
    private String toggleTurnSignal;
    private String toggleBrakeLight;
    private String toggleWindow;
    private String toggleServiceLight;
    /**
     * This field is separate from the windshield field below; setting toggleWindshield leaves
     * windshield untouched, and the reverse, so code reading one will not see a value written to
     * the other.
     */
    private String toggleWindshield;
    /**
     * togglePetHair and toggleOdorpresent are independent of petHairInterior and odorInterior,
     * which are declared further down; each pair must be filled and read separately.
     */
    private String togglePetHair;
    private String toggleOdorpresent;

    /**
     * transPlate and hardPlate are stored apart from hardPlate_Number, tempPlate_Number and their
     * issuing states and expirations, and no accessor copies values between them.
     */
    private String transPlate;
    private String registrationCard;
    private String insuranceCard;
    private String maintenance;
    private String ownerManual;

    private String windshield;
    private String hardPlate;
    private String bodyRrepairRequired;
    private String mechRepairRequired;
    /**
     * Expiration values are plain Strings with no date parsing, so their format is whatever the
     * caller supplies and any comparison as dates is left to the caller.
     */
    private String hardPlate_Expiration;
    private String tempPlate_Expiration;
    private String glovebox_InsuranceCardExpiration;
    private String glovebox_RegistrationExpiration;
    private String tempPlate_Number;
    private String tempPlate_Issuing_State;
    private String pickupLocationTypeInsert;
    private String locationTypeInsert;
    private String fuelCard;
    private String hardPlate_Number;
    private String hardPlate_issueingState;
    /**
     * PickOrDel is capitalized, as are Distance, IsTitle and IsBillOfSale. Their setters assign
     * the field without this. because the parameter differs in case; for example,
     * setPickOrDel(pickOrDel) writes PickOrDel.
     */
    private String PickOrDel;
    private String loc_City;
    private String loc_State;

    private String sticker_State_Expiration;
    /**
     * Distance is text like the other values, so no unit or number format is enforced here.
     */
    private String Distance;
    private String addressLine1;
    private String addressLine2;
    private String int_Rear_Present;
    private String floorMatPresent;
    private String vehicleContentPresent;
    /**
     * Fuel level is stored as text with no range check, so any string is accepted.
     */
    private String fuelLevel;
    private String IsTitle;
    private String IsBillOfSale;

    public String getDistance() {
        return Distance;
    }

    /**
     * distance and Distance are different identifiers, so this plain assignment writes the field;
     * renaming the parameter to Distance would make it assign to itself and leave the field
     * unchanged.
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

    public String getHardPlate_Number() {
        return hardPlate_Number;
    }

    public void setHardPlate_Number(String hardPlate_Number) {
        this.hardPlate_Number = hardPlate_Number;
    }

    public String getHardPlate_issueingState() {
        return hardPlate_issueingState;
    }

    public void setHardPlate_issueingState(String hardPlate_issueingState) {
        this.hardPlate_issueingState = hardPlate_issueingState;
    }

    public String getWindshield() {
        return windshield;
    }

    public void setWindshield(String windshield) {
        this.windshield = windshield;
    }

    public String getTogglePetHair() {
        return togglePetHair;
    }

    public void setTogglePetHair(String togglePetHair) {
        this.togglePetHair = togglePetHair;
    }

    public String getToggleOdorpresent() {
        return toggleOdorpresent;
    }

    public void setToggleOdorpresent(String toggleOdorpresent) {
        this.toggleOdorpresent = toggleOdorpresent;
    }

    public String getToggleWindshield() {
        return toggleWindshield;
    }

    public void setToggleWindshield(String toggleWindshield) {
        this.toggleWindshield = toggleWindshield;
    }

    public String getToggleFrontFlor() {
        return toggleFrontFlor;
    }

    public void setToggleFrontFlor(String toggleFrontFlor) {
        this.toggleFrontFlor = toggleFrontFlor;
    }

    public String getToggleCarpet() {
        return toggleCarpet;
    }

    public void setToggleCarpet(String toggleCarpet) {
        this.toggleCarpet = toggleCarpet;
    }

    public String getToggleSeat() {
        return toggleSeat;
    }

    public void setToggleSeat(String toggleSeat) {
        this.toggleSeat = toggleSeat;
    }

    public String getToggleHorn() {
        return toggleHorn;
    }

    public void setToggleHorn(String toggleHorn) {
        this.toggleHorn = toggleHorn;
    }

    public String getToggleWiper() {
        return toggleWiper;
    }

    public void setToggleWiper(String toggleWiper) {
        this.toggleWiper = toggleWiper;
    }

    public String getToggleRadio() {
        return toggleRadio;
    }

    public void setToggleRadio(String toggleRadio) {
        this.toggleRadio = toggleRadio;
    }

    public String getToggleHeat() {
        return toggleHeat;
    }

    public void setToggleHeat(String toggleHeat) {
        this.toggleHeat = toggleHeat;
    }

    public String getToggleAC() {
        return toggleAC;
    }

    public void setToggleAC(String toggleAC) {
        this.toggleAC = toggleAC;
    }

    public String getToggleHeadLight() {
        return toggleHeadLight;
    }

    public void setToggleHeadLight(String toggleHeadLight) {
        this.toggleHeadLight = toggleHeadLight;
    }

    public String getToggleTurnSignal() {
        return toggleTurnSignal;
    }

    public void setToggleTurnSignal(String toggleTurnSignal) {
        this.toggleTurnSignal = toggleTurnSignal;
    }

    public String getToggleBrakeLight() {
        return toggleBrakeLight;
    }

    public void setToggleBrakeLight(String toggleBrakeLight) {
        this.toggleBrakeLight = toggleBrakeLight;
    }

    public String getToggleWindow() {
        return toggleWindow;
    }

    public void setToggleWindow(String toggleWindow) {
        this.toggleWindow = toggleWindow;
    }

    public String getToggleServiceLight() {
        return toggleServiceLight;
    }

    public void setToggleServiceLight(String toggleServiceLight) {
        this.toggleServiceLight = toggleServiceLight;
    }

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


    public String getSticker_State_Present() {
        return Sticker_State_Present;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, which is what
     * lets the unqualified assignment reach the field.
     */
    public void setSticker_State_Present(String sticker_State_Present) {
        Sticker_State_Present = sticker_State_Present;
    }

    public String getInt_Rear_Present() {
        return int_Rear_Present;
    }

    public void setInt_Rear_Present(String int_Rear_Present) {
        this.int_Rear_Present = int_Rear_Present;
    }

    public String getFloorMatPresent() {
        return floorMatPresent;
    }

    public void setFloorMatPresent(String floorMatPresent) {
        this.floorMatPresent = floorMatPresent;
    }

    /**
     * This getter reads petHairInterior, which is declared below these accessors; Java allows a
     * method to use a field declared later in the class.
     */
    public String getPetHairInterior() {
        return petHairInterior;
    }

    public void setPetHairInterior(String petHairInterior) {
        this.petHairInterior = petHairInterior;
    }

    public String getOdorInterior() {
        return odorInterior;
    }

    public void setOdorInterior(String odorInterior) {
        this.odorInterior = odorInterior;
    }

    /**
     * petHairInterior and odorInterior sit between accessor groups but are ordinary private
     * fields, null until their setters run.
     */
    private String petHairInterior;

    private String odorInterior;

    public String getVehicleContentPresent() {
        return vehicleContentPresent;
    }

    public void setVehicleContentPresent(String vehicleContentPresent) {
        this.vehicleContentPresent = vehicleContentPresent;
    }

    public String getFuelLevel() {
        return fuelLevel;
    }

    public void setFuelLevel(String fuelLevel) {
        this.fuelLevel = fuelLevel;
    }

    public String getSticker_State_Expiration() {
        return sticker_State_Expiration;
    }

    public void setSticker_State_Expiration(String sticker_State_Expiration) {
        this.sticker_State_Expiration = sticker_State_Expiration;
    }

    /**
     * pickupLocationTypeInsert and locationTypeInsert are two distinct fields with their own
     * accessors; neither setter touches the other.
     */
    public String getPickupLocationTypeInsert() {
        return pickupLocationTypeInsert;
    }

    public void setPickupLocationTypeInsert(String pickupLocationTypeInsert) {
        this.pickupLocationTypeInsert = pickupLocationTypeInsert;
    }

    public String getLocationTypeInsert() {
        return locationTypeInsert;
    }

    public void setLocationTypeInsert(String locationTypeInsert) {
        this.locationTypeInsert = locationTypeInsert;
    }

    public String getPremiumWashRequired() {
        return premiumWashRequired;
    }

    public void setPremiumWashRequired(String premiumWashRequired) {
        this.premiumWashRequired = premiumWashRequired;
    }

    public String getBodyRrepairRequired() {
        return bodyRrepairRequired;
    }

    public void setBodyRrepairRequired(String bodyRrepairRequired) {
        this.bodyRrepairRequired = bodyRrepairRequired;
    }

    /**
     * Repair flags are independent Strings; setting mechRepairRequired says nothing about
     * bodyRrepairRequired or premiumWashRequired.
     */
    public String getMechRepairRequired() {
        return mechRepairRequired;
    }

    public void setMechRepairRequired(String mechRepairRequired) {
        this.mechRepairRequired = mechRepairRequired;
    }

    public String getHardPlate_Expiration() {
        return hardPlate_Expiration;
    }

    public void setHardPlate_Expiration(String hardPlate_Expiration) {
        this.hardPlate_Expiration = hardPlate_Expiration;
    }

    public String getTempPlate_Expiration() {
        return tempPlate_Expiration;
    }

    public void setTempPlate_Expiration(String tempPlate_Expiration) {
        this.tempPlate_Expiration = tempPlate_Expiration;
    }

    public String getOdometerMileage() {
        return odometerMileage;
    }

    public void setOdometerMileage(String odometerMileage) {
        this.odometerMileage = odometerMileage;
    }

    /**
     * The glove-box expirations are independent of the registrationCard and insuranceCard fields;
     * setting a card does not set its expiration, or the reverse.
     */
    public String getGlovebox_RegistrationExpiration() {
        return glovebox_RegistrationExpiration;
    }

    public void setGlovebox_RegistrationExpiration(String glovebox_RegistrationExpiration) {
        this.glovebox_RegistrationExpiration = glovebox_RegistrationExpiration;
    }

    public String getGlovebox_InsuranceCardExpiration() {
        return glovebox_InsuranceCardExpiration;
    }

    public void setGlovebox_InsuranceCardExpiration(String glovebox_InsuranceCardExpiration) {
        this.glovebox_InsuranceCardExpiration = glovebox_InsuranceCardExpiration;
    }

    /**
     * The two address lines are stored separately and never joined here; a caller that needs one
     * address string must combine them.
     */
    public String getAddressLine1() {
        return addressLine1;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public String getTempPlate_Number() {
        return tempPlate_Number;
    }

    public void setTempPlate_Number(String tempPlate_Number) {
        this.tempPlate_Number = tempPlate_Number;
    }

    public String getTempPlate_Issuing_State() {
        return tempPlate_Issuing_State;
    }

    public void setTempPlate_Issuing_State(String tempPlate_Issuing_State) {
        this.tempPlate_Issuing_State = tempPlate_Issuing_State;
    }

    public String getPickOrDel() {
        return PickOrDel;
    }

    /**
     * pickOrDel and PickOrDel differ only in case, so the assignment updates the field; nothing
     * checks which values are allowed.
     */
    public void setPickOrDel(String pickOrDel) {
        PickOrDel = pickOrDel;
    }

    public String getLoc_City() {
        return loc_City;
    }

    /**
     * This setter uses this. because the parameter has exactly the field's name and would
     * otherwise shadow it, making the assignment a no-op.
     */
    public void setLoc_City(String loc_City) {
        this.loc_City = loc_City;
    }

    /**
     * loc_City and loc_State are kept apart from addressLine1 and addressLine2, so a complete
     * location needs all four set.
     */
    public String getLoc_State() {
        return loc_State;
    }

    public void setLoc_State(String loc_State) {
        this.loc_State = loc_State;
    }
}
