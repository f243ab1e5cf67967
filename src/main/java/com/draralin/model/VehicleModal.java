/*
 * Holds one vehicle record as a mutable JavaBean, with String fields for text values, boolean
 * fields for yes/no flags and ArrayList<String> fields for image-related entries, each reached
 * through a get or is accessor and a set mutator. No method computes, validates or converts
 * anything: every accessor returns the field as it stands and every mutator overwrites it, so when
 * a field is set twice the last call wins. Callers share state through the lists, because getters
 * hand back the live list and setters keep the passed reference. Strings start as null and
 * booleans as false until set.
 */
package com.draralin.model;

import java.util.ArrayList;

/**
 * No constructor is declared, so Java supplies the public no-argument one. A new instance has
 * every String null, every boolean false and every list empty but non-null, so a caller can add to
 * a list straight away without calling its setter first.
 */
public class VehicleModal
{
    /**
     * Text fields carry no format rules here. Any String, including null or an empty string, is
     * stored as given by its setter, and a getter returns null for any field that was never set.
     */
    private String licensePlate;
    private String vehicleContent;
    private String name;
    private String tempPlateNumber;

    private String tempIssueState;
    private String cargoArea;
    private String windshield;
    private String billOfSale;

    private String frontTitle;
    private String backTitle;
    private String pickupLocationTypeValue;
    private String locationTypeValue;

    /**
     * The odometer reading is a String, so nothing here checks that it is numeric. "12,345" and
     * "abc" are stored alike, and any arithmetic on the reading has to parse it outside this
     * class.
     */
    private String odoMeterReading;
    private String plateNumber;
    /**
     * The TimeStamp fields here and the ones below are plain Strings, not date types, so no
     * parsing, time zone or ordering is applied. Comparing two of them compares text, and "9"
     * sorts after "10".
     */
    private String tagTimeStamp;
    private String stickerTimeStamp;

    private String regTimeStamp;
    private String insTimeStamp;
    private String licIssueState;
    private String plateTimeStamp;

    /**
     * The email value is kept exactly as passed, without any check of its shape.
     */
    private String email;
    /**
     * Several Value fields sit beside similarly named fields without the suffix, such as cargoArea
     * and cargoAreaValue, windshield and windshieldValue, and vehicleContent and
     * vehiclecontentValue. The class keeps no link between the two fields of a pair, so setting
     * one leaves the other unchanged.
     */
    private String cargoAreaValue;
    private String windshieldValue;
    private String transplateValue;

    private String hardplateValue;
    private String fuellevelValue;
    private String interiorRearValue;
    private String vehiclecontentValue;

    private String washValue;
    private String repairValue;
    private String mechanicalRepairValue;
    private String stickerValue;

    private String seat;
    private String carpet;
    private String instrumentPanel;
    private String keyRemoteTransporter;

    /**
     * Each body-position field is an independent String. None is tied to the damage lists below,
     * so storing a value here adds nothing to exteriorDamagedPartID or to any image list.
     */
    private String passengerSideFrontFender;
    private String passengerSideDoor;
    private String passengerSideRearPanel;
    private String truckRearCargo;

    private String truckBumper;
    private String driverSideRearPanel;
    private String driveSideDoor;
    private String driveSideFrontPanel;

    private String frontBumper;
    private String interiorFront;
    /**
     * Boolean fields default to false, so a getter cannot tell a flag that was explicitly set to
     * false from one that was never set. Callers that need that distinction must track it outside
     * this class.
     */
    private boolean radioWindshield;
    private boolean fuelCard;

    private boolean maintenceCard;
    private boolean ownerMannul;
    private boolean regCard;
    private boolean insCard;

    private boolean toggleWindows;
    private String centerConsole;
    private boolean toggleThirdRow;
    private boolean toggleRoofAccess;

    private String backSeat;
    private String backCamera;
    private String vehicleRoof;
    private String engineBay;

    private boolean toggleHorn;
    private boolean toggleWipers;
    private boolean toggleRadio;
    private boolean toggleHeat;

    private boolean toggleAc;
    private boolean toggleHeadlights;
    private boolean toggleTurnSignal;
    private boolean toggleBrakeLights;

    private boolean toggleSeatsCondtion;
    private boolean toggleCarpetCondition;
    private boolean toggleFrontFloor;
    private boolean toggleOdorPresent;

    private boolean togglePetHair;
    private boolean toggleServiceLightOff;
    /**
     * thirdRow is a String while toggleThirdRow is a boolean, and neither is made to depend on the
     * other. thirdRow may hold a value while toggleThirdRow stays false, and the reverse.
     */
    private String thirdRow;
    /**
     * The damaged flags are not derived from the matching image lists. An empty
     * interiorDamagedImages leaves toggleInteriorDamaged at whatever value was last set, and
     * adding images does not turn the flag on.
     */
    private boolean toggleInteriorDamaged;
    private boolean toggleExteriorDamaged;
    private boolean toggleBackupCamera;


    /**
     * Each list is created along with the instance, so its getter returns an empty list rather
     * than null until a setter replaces it. A setter may store null, and after that the getter
     * returns null.
     */
    private ArrayList<String> exteriorDamagedImages =new ArrayList<String>();
    /**
     * The Blob lists are kept separately from the plain image lists. Adding an entry to
     * exteriorDamagedImages does not add one to exteriorDamagedBlobImages, so any pairing by
     * position is up to the caller.
     */
    private ArrayList<String> exteriorDamagedBlobImages =new ArrayList<String>();
    private ArrayList<String> interiorDamagedImages =new ArrayList<String>();
    private ArrayList<String> interiorDamagedBlobImages =new ArrayList<String>();


    /**
     * The name lists grow only through callers, just like the image lists. No method keeps
     * interiorDamagedImagesName the same length as interiorDamagedImages.
     */
    private ArrayList<String> interiorDamagedImagesName =new ArrayList<String>();
    private ArrayList<String> exteriorDamagedImagesName =new ArrayList<String>();

    /**
     * The PartID, TypeID and ImageTypeID lists on each side have no enforced common length. If a
     * caller reads them at a shared index, a shorter list throws IndexOutOfBoundsException at its
     * first missing position; for example, reading position 2 of a two-element list throws.
     */
    private ArrayList<String> exteriorDamagedPartID =new ArrayList<String>();
    private ArrayList<String> exteriorDamagedTypeID =new ArrayList<String>();

    private ArrayList<String> interiorDamagedPartID =new ArrayList<String>();
    private ArrayList<String> exteriorDamagedImageTypeID =new ArrayList<String>();
    private ArrayList<String> interiorDamagedImageTypeID =new ArrayList<String>();

    private ArrayList<String> interiorDamagedTypeID =new ArrayList<String>();

    /**
     * This method refers to a field declared further down, which Java allows in method bodies. It
     * returns the live list, so an add or clear on the result changes this object.
     */
    public ArrayList<String> getExteriorDamagedImagesIndex()
    {
        return exteriorDamagedImagesIndex;
    }

    /**
     * Stores the caller's list itself, not a copy. Later changes the caller makes to that list
     * show up here, and passing null makes the getter return null.
     */
    public void setExteriorDamagedImagesIndex(ArrayList<String> exteriorDamagedImagesIndex)
    {
        this.exteriorDamagedImagesIndex = exteriorDamagedImagesIndex;
    }

    /**
     * This initializer runs with the other field initializers in textual order, before any
     * constructor body. Its position between methods therefore does not affect when the list is
     * created, and it starts empty like every other list field.
     */
    private ArrayList<String> interiorDamagedImagesIndex =new ArrayList<String>();


    /**
     * The diamond form gives the same ArrayList<String> that the explicit type argument gives in
     * the other initializers.
     */
    private ArrayList<String> exteriorDamagedImagesIndex=new ArrayList<>();

    /**
     * Forms one property with setInteriorDamagedImagesIndex below. The same live-list sharing
     * applies, so the returned list and the stored field are one object.
     */
    public ArrayList<String> getInteriorDamagedImagesIndex()
    {
        return interiorDamagedImagesIndex;
    }

    public void setInteriorDamagedImagesIndex(ArrayList<String> interiorDamagedImagesIndex)
    {
        this.interiorDamagedImagesIndex = interiorDamagedImagesIndex;
    }


    /**
     * Returns the stored reference, so two calls with no setter call between them return the very
     * same list object.
     */
    public ArrayList<String> getInteriorDamagedImages()
    {
        return interiorDamagedImages;
    }

    /**
     * Replaces the whole list reference rather than merging entries. Any entries held in the
     * previous list are no longer reachable through this object.
     */
    public void setInteriorDamagedImages(ArrayList<String> interiorDamagedImages)
    {
        this.interiorDamagedImages = interiorDamagedImages;
    }

    public ArrayList<String> getInteriorDamagedImagesName()
    {
        return interiorDamagedImagesName;
    }

    public void setInteriorDamagedImagesName(ArrayList<String> interiorDamagedImagesName)
    {
        this.interiorDamagedImagesName = interiorDamagedImagesName;
    }


    public ArrayList<String> getExteriorDamagedImages() {
        return exteriorDamagedImages;
    }

    public void setExteriorDamagedImages(ArrayList<String> exteriorDamagedImages) {
        this.exteriorDamagedImages = exteriorDamagedImages;
    }

    public ArrayList<String> getExteriorDamagedBlobImages() {
        return exteriorDamagedBlobImages;
    }

    public void setExteriorDamagedBlobImages(ArrayList<String> exteriorDamagedBlobImages) {
        this.exteriorDamagedBlobImages = exteriorDamagedBlobImages;
    }

    /**
     * Like the other list getters, this hands out the internal list. A caller that needs a
     * snapshot must copy the result before changing it.
     */
    public ArrayList<String> getInteriorDamagedBlobImages() {
        return interiorDamagedBlobImages;
    }

    public void setInteriorDamagedBlobImages(ArrayList<String> interiorDamagedBlobImages) {
        this.interiorDamagedBlobImages = interiorDamagedBlobImages;
    }

    public ArrayList<String> getExteriorDamagedImagesName() {
        return exteriorDamagedImagesName;
    }

    public void setExteriorDamagedImagesName(ArrayList<String> exteriorDamagedImagesName) {
        this.exteriorDamagedImagesName = exteriorDamagedImagesName;
    }


    /**
     * No method here relates part identifiers to image positions. The class only stores whatever
     * list it was given or had appended to.
     */
    public ArrayList<String> getExteriorDamagedPartID() {
        return exteriorDamagedPartID;
    }

    public void setExteriorDamagedPartID(ArrayList<String> exteriorDamagedPartID) {
        this.exteriorDamagedPartID = exteriorDamagedPartID;
    }


    public ArrayList<String> getExteriorDamagedTypeID() {
        return exteriorDamagedTypeID;
    }

    public void setExteriorDamagedTypeID(ArrayList<String> exteriorDamagedTypeID) {
        this.exteriorDamagedTypeID = exteriorDamagedTypeID;
    }


    /**
     * interiorDamagedPartID and exteriorDamagedPartID are distinct lists from the start. Filling
     * one never affects the other.
     */
    public ArrayList<String> getInteriorDamagedPartID() {
        return interiorDamagedPartID;
    }

    public void setInteriorDamagedPartID(ArrayList<String> interiorDamagedPartID) {
        this.interiorDamagedPartID = interiorDamagedPartID;
    }

    public ArrayList<String> getExteriorDamagedImageTypeID() {
        return exteriorDamagedImageTypeID;
    }

    public void setExteriorDamagedImageTypeID(ArrayList<String> exteriorDamagedImageTypeID) {
        this.exteriorDamagedImageTypeID = exteriorDamagedImageTypeID;
    }


    public ArrayList<String> getInteriorDamagedImageTypeID() {
        return interiorDamagedImageTypeID;
    }

    public void setInteriorDamagedImageTypeID(ArrayList<String> interiorDamagedImageTypeID) {
        this.interiorDamagedImageTypeID = interiorDamagedImageTypeID;
    }



    public ArrayList<String> getInteriorDamagedTypeID() {
        return interiorDamagedTypeID;
    }

    public void setInteriorDamagedTypeID(ArrayList<String> interiorDamagedTypeID) {
        this.interiorDamagedTypeID = interiorDamagedTypeID;
    }








    /**
     * Boolean accessors use the is prefix from the JavaBeans pattern. Introspection derives the
     * property name toggleBackupCamera from isToggleBackupCamera and setToggleBackupCamera.
     */
    public boolean isToggleBackupCamera() {
        return toggleBackupCamera;
    }

    public void setToggleBackupCamera(boolean toggleBackupCamera) {
        this.toggleBackupCamera = toggleBackupCamera;
    }

    public boolean isToggleInteriorDamaged() {
        return toggleInteriorDamaged;
    }

    public void setToggleInteriorDamaged(boolean toggleInteriorDamaged) {
        this.toggleInteriorDamaged = toggleInteriorDamaged;
    }

    public boolean isToggleExteriorDamaged() {
        return toggleExteriorDamaged;
    }

    public void setToggleExteriorDamaged(boolean toggleExteriorDamaged) {
        this.toggleExteriorDamaged = toggleExteriorDamaged;
    }

    public String getThirdRow() {
        return thirdRow;
    }

    public void setThirdRow(String thirdRow) {
        this.thirdRow = thirdRow;
    }

    /**
     * billOfSale, frontTitle and backTitle are stored separately. Nothing here requires them to be
     * set together or checks one against another.
     */
    public String getBillOfSale() {
        return billOfSale;
    }

    public void setBillOfSale(String billOfSale) {
        this.billOfSale = billOfSale;
    }

    public String getFrontTitle() {
        return frontTitle;
    }

    public void setFrontTitle(String frontTitle) {
        this.frontTitle = frontTitle;
    }

    public String getBackTitle() {
        return backTitle;
    }

    public void setBackTitle(String backTitle) {
        this.backTitle = backTitle;
    }

    /**
     * pickupLocationTypeValue and locationTypeValue are independent fields. Setting either leaves
     * the other untouched.
     */
    public String getPickupLocationTypeValue() {
        return pickupLocationTypeValue;
    }

    public void setPickupLocationTypeValue(String pickupLocationTypeValue) {
        this.pickupLocationTypeValue = pickupLocationTypeValue;
    }

    public String getLocationTypeValue() {
        return locationTypeValue;
    }

    public void setLocationTypeValue(String locationTypeValue) {
        this.locationTypeValue = locationTypeValue;
    }

    /**
     * Each toggle flag has exactly one getter and one setter, with no side effects. Setting
     * toggleHorn, for instance, changes no other flag.
     */
    public boolean isToggleHorn() {
        return toggleHorn;
    }

    public void setToggleHorn(boolean toggleHorn) {
        this.toggleHorn = toggleHorn;
    }

    public boolean isToggleWipers() {
        return toggleWipers;
    }

    public void setToggleWipers(boolean toggleWipers) {
        this.toggleWipers = toggleWipers;
    }

    public boolean isToggleRadio() {
        return toggleRadio;
    }

    public void setToggleRadio(boolean toggleRadio) {
        this.toggleRadio = toggleRadio;
    }

    public boolean isToggleHeat() {
        return toggleHeat;
    }

    public void setToggleHeat(boolean toggleHeat) {
        this.toggleHeat = toggleHeat;
    }

    public boolean isToggleAc() {
        return toggleAc;
    }

    public void setToggleAc(boolean toggleAc) {
        this.toggleAc = toggleAc;
    }

    public boolean isToggleHeadlights() {
        return toggleHeadlights;
    }

    public void setToggleHeadlights(boolean toggleHeadlights) {
        this.toggleHeadlights = toggleHeadlights;
    }

    public boolean isToggleTurnSignal() {
        return toggleTurnSignal;
    }

    public void setToggleTurnSignal(boolean toggleTurnSignal) {
        this.toggleTurnSignal = toggleTurnSignal;
    }

    public boolean isToggleBrakeLights() {
        return toggleBrakeLights;
    }

    public void setToggleBrakeLights(boolean toggleBrakeLights) {
        this.toggleBrakeLights = toggleBrakeLights;
    }

    /**
     * The setter for this getter appears further down. The pair still forms one property, because
     * JavaBeans matching goes by method names, not positions.
     */
    public String getBackSeat() {
        return backSeat;
    }

    public String getEngineBay() {
        return engineBay;
    }

    public void setEngineBay(String engineBay) {
        this.engineBay = engineBay;
    }

    public String getVehicleRoof() {
        return vehicleRoof;
    }

    public void setVehicleRoof(String vehicleRoof) {
        this.vehicleRoof = vehicleRoof;
    }

    public String getBackCamera() {
        return backCamera;
    }

    /**
     * Stores the camera text without reference to toggleBackupCamera. The String and the boolean
     * can disagree, and the class does not reconcile them.
     */
    public void setBackCamera(String backCamera)
    {
        this.backCamera = backCamera;
    }

    public void setBackSeat(String backSeat)
    {
        this.backSeat = backSeat;
    }

    public String getCenterConsole() {
        return centerConsole;
    }

    public void setCenterConsole(String centerConsole) {
        this.centerConsole = centerConsole;
    }

    /**
     * toggleThirdRow and toggleRoofAccess default to false like every boolean field here, so a
     * fresh instance reports both as false.
     */
    public boolean isToggleThirdRow() {
        return toggleThirdRow;
    }

    public void setToggleThirdRow(boolean toggleThirdRow)
    {
        this.toggleThirdRow = toggleThirdRow;
    }

    public boolean isToggleRoofAccess()
    {
        return toggleRoofAccess;
    }

    public void setToggleRoofAccess(boolean toggleRoofAccess)
    {
        this.toggleRoofAccess = toggleRoofAccess;
    }

    public boolean isToggleWindows() {
        return toggleWindows;
    }

    public void setToggleWindows(boolean toggleWindows) {
        this.toggleWindows = toggleWindows;
    }

    public boolean isToggleServiceLightOff() {
        return toggleServiceLightOff;
    }

    public void setToggleServiceLightOff(boolean toggleServiceLightOff) {
        this.toggleServiceLightOff = toggleServiceLightOff;
    }

    public boolean isTogglePetHair() {
        return togglePetHair;
    }

    public void setTogglePetHair(boolean togglePetHair) {
        this.togglePetHair = togglePetHair;
    }

    public boolean isToggleOdorPresent() {
        return toggleOdorPresent;
    }

    public void setToggleOdorPresent(boolean toggleOdorPresent) {
        this.toggleOdorPresent = toggleOdorPresent;
    }

    public boolean isToggleFrontFloor() {
        return toggleFrontFloor;
    }

    public void setToggleFrontFloor(boolean toggleFrontFloor) {
        this.toggleFrontFloor = toggleFrontFloor;
    }

    public boolean isToggleCarpetCondition() {
        return toggleCarpetCondition;
    }

    public void setToggleCarpetCondition(boolean toggleCarpetCondition) {
        this.toggleCarpetCondition = toggleCarpetCondition;
    }

    /**
     * The property name introspection derives matches the field name exactly. Any key built from
     * it by name-based tools carries that same spelling.
     */
    public boolean isToggleSeatsCondtion() {
        return toggleSeatsCondtion;
    }

    public void setToggleSeatsCondtion(boolean toggleSeatsCondtion) {
        this.toggleSeatsCondtion = toggleSeatsCondtion;
    }

    public String getCargoAreaValue() {
        return cargoAreaValue;
    }

    public void setCargoAreaValue(String cargoAreaValue) {
        this.cargoAreaValue = cargoAreaValue;
    }

    /**
     * name is one more independent String, stored and returned with no trimming or case change.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTempIssueState() {
        return tempIssueState;
    }

    public void setTempIssueState(String tempIssueState) {
        this.tempIssueState = tempIssueState;
    }

    public String getTempPlateNumber() {
        return tempPlateNumber;
    }

    public void setTempPlateNumber(String tempPlateNumber) {
        this.tempPlateNumber = tempPlateNumber;
    }

    public String getCargoArea() {
        return cargoArea;
    }

    public void setCargoArea(String cargoArea)
    {
        this.cargoArea = cargoArea;
    }

    /**
     * radioWindshield is a boolean while windshield and windshieldValue are Strings. The three are
     * set through separate setters and never influence one another.
     */
    public boolean isRadioWindshield() {
        return radioWindshield;
    }

    public void setRadioWindshield(boolean radioWindshield) {
        this.radioWindshield = radioWindshield;
    }

    public String getWindshield() {
        return windshield;
    }

    public void setWindshield(String windshield) {
        this.windshield = windshield;
    }

    /**
     * The card and manual flags are separate booleans. Setting fuelCard to true leaves
     * maintenceCard, ownerMannul, regCard and insCard unchanged.
     */
    public boolean isFuelCard() {
        return fuelCard;
    }

    public void setFuelCard(boolean fuelCard) {
        this.fuelCard = fuelCard;
    }

    public boolean isMaintenceCard() {
        return maintenceCard;
    }

    public void setMaintenceCard(boolean maintenceCard) {
        this.maintenceCard = maintenceCard;
    }

    public boolean isOwnerMannul() {
        return ownerMannul;
    }

    public void setOwnerMannul(boolean ownerMannul)
    {
        this.ownerMannul = ownerMannul;
    }

    public boolean isRegCard()
    {
        return regCard;
    }

    public void setRegCard(boolean regCard)
    {
        this.regCard = regCard;
    }

    public boolean isInsCard()
    {
        return insCard;
    }

    public void setInsCard(boolean insCard)
    {
        this.insCard = insCard;
    }

    /**
     * regTimeStamp is not tied to regCard, and insTimeStamp is not tied to insCard. A timestamp
     * may be present while its flag is false.
     */
    public String getRegTimeStamp()
    {
        return regTimeStamp;
    }

    public void setRegTimeStamp(String regTimeStamp)
    {
        this.regTimeStamp = regTimeStamp;
    }

    public String getInsTimeStamp()
    {
        return insTimeStamp;
    }

    public void setInsTimeStamp(String insTimeStamp)
    {
        this.insTimeStamp = insTimeStamp;
    }

    public String getLicIssueState()
    {
        return licIssueState;
    }

    public void setLicIssueState(String licIssueState)
    {
        this.licIssueState = licIssueState;
    }

    /**
     * plateNumber, licensePlate and tempPlateNumber are three separate Strings. Setting one does
     * not copy its value into the others.
     */
    public String getPlateNumber()
    {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber)
    {
        this.plateNumber = plateNumber;
    }

    public String getPlateTimeStamp()
    {
        return plateTimeStamp;
    }

    public void setPlateTimeStamp(String plateTimeStamp)
    {
        this.plateTimeStamp = plateTimeStamp;
    }

    public String getTagTimeStamp()
    {
        return tagTimeStamp;
    }

    public void setTagTimeStamp(String tagTimeStamp)
    {
        this.tagTimeStamp = tagTimeStamp;
    }

    public String getStickerTimeStamp()
    {
        return stickerTimeStamp;
    }

    public void setStickerTimeStamp(String stickerTimeStamp)
    {
        this.stickerTimeStamp = stickerTimeStamp;
    }

    /**
     * Returns the reading exactly as stored, so a caller must handle null when no reading has been
     * set.
     */
    public String getOdoMeterReading()
    {
        return odoMeterReading;
    }

    public void setOdoMeterReading(String odoMeterReading)
    {
        this.odoMeterReading = odoMeterReading;
    }

    public String getEmail()
    {
        return email;
    }

    public void setEmail(String email)
    {
        this.email = email;
    }

    public String getWindshieldValue()
    {
        return windshieldValue;
    }

    public void setWindshieldValue(String windshieldValue)
    {
        this.windshieldValue = windshieldValue;
    }

    /**
     * transplateValue and hardplateValue are stored independently. Both can hold text at the same
     * time, because the class picks neither over the other.
     */
    public String getTransplateValue()
    {
        return transplateValue;
    }

    public void setTransplateValue(String transplateValue)
    {
        this.transplateValue = transplateValue;
    }

    public String getHardplateValue()
    {
        return hardplateValue;
    }

    public void setHardplateValue(String hardplateValue)
    {
        this.hardplateValue = hardplateValue;
    }

    public String getFuellevelValue()
    {
        return fuellevelValue;
    }

    public void setFuellevelValue(String fuellevelValue)
    {
        this.fuellevelValue = fuellevelValue;
    }

    public String getInteriorRearValue()
    {
        return interiorRearValue;
    }

    public void setInteriorRearValue(String interiorRearValue)
    {
        this.interiorRearValue = interiorRearValue;
    }

    public String getVehiclecontentValue()
    {
        return vehiclecontentValue;
    }

    public void setVehiclecontentValue(String vehiclecontentValue)
    {
        this.vehiclecontentValue = vehiclecontentValue;
    }

    /**
     * washValue, repairValue and mechanicalRepairValue are independent Strings. None of them is
     * computed from the condition fields.
     */
    public String getWashValue()
    {
        return washValue;
    }

    public void setWashValue(String washValue)
    {
        this.washValue = washValue;
    }

    public String getRepairValue()
    {
        return repairValue;
    }

    public void setRepairValue(String repairValue)
    {
        this.repairValue = repairValue;
    }

    public String getMechanicalRepairValue()
    {
        return mechanicalRepairValue;
    }

    public void setMechanicalRepairValue(String mechanicalRepairValue)
    {
        this.mechanicalRepairValue = mechanicalRepairValue;
    }

    public String getStickerValue()
    {
        return stickerValue;
    }

    public void setStickerValue(String stickerValue)
    {
        this.stickerValue = stickerValue;
    }

    public String getInteriorFront() {
        return interiorFront;
    }

    public void setInteriorFront(String interiorFront)
    {
        this.interiorFront = interiorFront;
    }

    public String getFrontBumper() {
        return frontBumper;
    }

    public void setFrontBumper(String frontBumper)
    {
        this.frontBumper = frontBumper;
    }

    /**
     * Property names follow the fields exactly: driveSideFrontPanel and driveSideDoor here,
     * driverSideRearPanel below. Code that looks them up by name must use each one as written.
     */
    public String getDriveSideFrontPanel() {
        return driveSideFrontPanel;
    }

    public void setDriveSideFrontPanel(String driveSideFrontPanel)
    {
        this.driveSideFrontPanel = driveSideFrontPanel;
    }

    public String getDriveSideDoor() {
        return driveSideDoor;
    }

    public void setDriveSideDoor(String driveSideDoor)
    {
        this.driveSideDoor = driveSideDoor;
    }

    public String getDriverSideRearPanel() {
        return driverSideRearPanel;
    }

    public void setDriverSideRearPanel(String driverSideRearPanel) {
        this.driverSideRearPanel = driverSideRearPanel;
    }

    public String getTruckBumper() {
        return truckBumper;
    }

    public void setTruckBumper(String truckBumper) {
        this.truckBumper = truckBumper;
    }

    public String getTruckRearCargo() {
        return truckRearCargo;
    }

    public void setTruckRearCargo(String truckRearCargo) {
        this.truckRearCargo = truckRearCargo;
    }

    public String getPassengerSideRearPanel() {
        return passengerSideRearPanel;
    }

    public void setPassengerSideRearPanel(String passengerSideRearPanel) {
        this.passengerSideRearPanel = passengerSideRearPanel;
    }

    public String getPassengerSideDoor() {
        return passengerSideDoor;
    }

    public void setPassengerSideDoor(String passengerSideDoor) {
        this.passengerSideDoor = passengerSideDoor;
    }

    public String getPassengerSideFrontFender() {
        return passengerSideFrontFender;
    }

    public void setPassengerSideFrontFender(String passengerSideFrontFender) {
        this.passengerSideFrontFender = passengerSideFrontFender;
    }

    /**
     * keyRemoteTransporter is kept as plain text, like the other condition fields.
     */
    public String getKeyRemoteTransporter() {
        return keyRemoteTransporter;
    }

    public void setKeyRemoteTransporter(String keyRemoteTransporter) {
        this.keyRemoteTransporter = keyRemoteTransporter;
    }

    public String getInstrumentPanel() {
        return instrumentPanel;
    }

    public void setInstrumentPanel(String instrumentPanel) {
        this.instrumentPanel = instrumentPanel;
    }

    public String getCarpet() {
        return carpet;
    }

    public void setCarpet(String carpet) {
        this.carpet = carpet;
    }

    public String getSeat() {
        return seat;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

    /**
     * vehicleContent and vehiclecontentValue differ only in case, yet they are separate fields
     * with separate accessors.
     */
    public String getVehicleContent() {
        return vehicleContent;
    }

    public void setVehicleContent(String vehicleContent) {
        this.vehicleContent = vehicleContent;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    /**
     * Overwrites any previous plate text. Passing null clears the field, and getLicensePlate then
     * returns null.
     */
    public void setLicensePlate(String licensePlate)
    {
        this.licensePlate = licensePlate;
    }

}
