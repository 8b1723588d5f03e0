/*
 * Flat bean for one ad entry that holds every value as a String, apart from a nested
 * AdTypeJsonModel, with plain getters and setters. Nothing is parsed or checked, so
 * numeric-looking values such as sizes and prices stay text, and any field never set reads back
 * null. Some accessor names differ from their fields, such as getH for height and getIO for
 * insertionOrder.
 */
package com.ralrorio.mobilesdk.model;

public class AdJsonModel {
    /**
     * camId, adId and the other id values are Strings even when numeric, so compare them with
     * equals, not ==.
     */
    private String camId;
    private String adId;
    private String house;
    /**
     * The nested model is stored by reference, so getAdTypeJsonModel returns the same object and
     * changes made through it show here.
     */
    private AdTypeJsonModel adTypeJsonModel;
    private String adnetworkUse;
    private String adnetworkNumber;
    private String adnetworkName;
    private String adnetworkUrl;
    /**
     * The passback URL is kept separate from adnetworkUrl, and both default to null.
     */
    private String adnetworkPassbackUrl;
    private String pos;
    private String impUrl;
    private String clkUrl;
    /**
     * height and width are text, so a caller needing numbers must parse them and handle null or
     * non-numeric values.
     */
    private String height;
    private String width;
    private String adType;
    private String fileUrl;
    private String text;
    private String alt;
    private String extraHt;
    private String extraTx;
    private String targW;
    private String accCampId;
    private String insertionOrder;
    private String creId;
    private String advId;
    /**
     * cpm, cpc, cpa and eCpm are stored exactly as given, with no number format enforced.
     */
    private String cpm;
    private String cpc;
    private String cpa;
    private String eCpm;
    private String btSeg;
    private String ref;
    private String campKey;
    private String exclCamp;

    public String getCamId() {
        return this.camId;
    }

    /**
     * Every setter stores its argument unchanged, null included, and overwrites any earlier value.
     */
    public void setCamId(String camId) {
        this.camId = camId;
    }

    public String getAdId() {
        return this.adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getHouse() {
        return this.house;
    }

    public void setHouse(String house) {
        this.house = house;
    }

    public AdTypeJsonModel getAdTypeJsonModel() {
        return this.adTypeJsonModel;
    }

    public void setAdTypeJsonModel(AdTypeJsonModel adTypeJsonModel) {
        this.adTypeJsonModel = adTypeJsonModel;
    }

    public String getAdnetworkUse() {
        return this.adnetworkUse;
    }

    public void setAdnetworkUse(String adnetworkUse) {
        this.adnetworkUse = adnetworkUse;
    }

    public String getAdnetworkNumber() {
        return this.adnetworkNumber;
    }

    public void setAdnetworkNumber(String adnetworkNumber) {
        this.adnetworkNumber = adnetworkNumber;
    }

    public String getAdnetworkName() {
        return this.adnetworkName;
    }

    public void setAdnetworkName(String adnetworkName) {
        this.adnetworkName = adnetworkName;
    }

    /**
     * The accessor name uses URL while the field is adnetworkUrl, so tools that map by getter and
     * setter names see a property spelled differently from the field.
     */
    public String getAdnetworkURL() {
        return this.adnetworkUrl;
    }

    public void setAdnetworkURL(String adnetworkUrl) {
        this.adnetworkUrl = adnetworkUrl;
    }

    public String getAdnetworkPassbackURL() {
        return this.adnetworkPassbackUrl;
    }

    public void setAdnetworkPassbackURL(String adnetworkPassbackUrl) {
        this.adnetworkPassbackUrl = adnetworkPassbackUrl;
    }

    public String getPos() {
        return this.pos;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public String getImpUrl() {
        return this.impUrl;
    }

    public void setImpUrl(String impUrl) {
        this.impUrl = impUrl;
    }

    public String getClkUrl() {
        return this.clkUrl;
    }

    public void setClkUrl(String clkUrl) {
        this.clkUrl = clkUrl;
    }

    /**
     * getH and setH read and write the height field.
     */
    public String getH() {
        return this.height;
    }

    public void setH(String height) {
        this.height = height;
    }

    /**
     * getW and setW read and write the width field.
     */
    public String getW() {
        return this.width;
    }

    public void setW(String width) {
        this.width = width;
    }

    public String getAdType() {
        return this.adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getFileUrl() {
        return this.fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getAlt() {
        return this.alt;
    }

    public void setAlt(String alt) {
        this.alt = alt;
    }

    /**
     * The accessors spell HT in capitals over the field extraHt.
     */
    public String getExtraHT() {
        return this.extraHt;
    }

    public void setExtraHT(String extraHt) {
        this.extraHt = extraHt;
    }

    public String getExtraTx() {
        return this.extraTx;
    }

    public void setExtraTx(String extraTx) {
        this.extraTx = extraTx;
    }

    public String getTargW() {
        return this.targW;
    }

    public void setTargW(String targW) {
        this.targW = targW;
    }

    public String getAccCampId() {
        return this.accCampId;
    }

    public void setAccCampId(String accCampId) {
        this.accCampId = accCampId;
    }

    /**
     * getIO and setIO read and write insertionOrder.
     */
    public String getIO() {
        return this.insertionOrder;
    }

    public void setIO(String insertionOrder) {
        this.insertionOrder = insertionOrder;
    }

    public String getCreId() {
        return this.creId;
    }

    public void setCreId(String creId) {
        this.creId = creId;
    }

    public String getAdvId() {
        return this.advId;
    }

    public void setAdvId(String advId) {
        this.advId = advId;
    }

    /**
     * The CPM, CPC and CPA accessors use capitals over the lower-case fields cpm, cpc and cpa.
     */
    public String getCPM() {
        return this.cpm;
    }

    public void setCPM(String cpm) {
        this.cpm = cpm;
    }

    public String getCPC() {
        return this.cpc;
    }

    public void setCPC(String cpc) {
        this.cpc = cpc;
    }

    public String getCPA() {
        return this.cpa;
    }

    public void setCPA(String cpa) {
        this.cpa = cpa;
    }

    /**
     * The lower-case e keeps the accessors as geteCPM and seteCPM over the field eCpm.
     */
    public String geteCPM() {
        return eCpm;
    }

    public void seteCPM(String eCpm) {
        this.eCpm = eCpm;
    }

    /**
     * getBTSeg and setBTSeg read and write the field btSeg.
     */
    public String getBTSeg() {
        return btSeg;
    }

    public void setBTSeg(String btSeg) {
        this.btSeg = btSeg;
    }

    public String getRef() {
        return ref;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    public String getCampKey() {
        return campKey;
    }

    public void setCampKey(String campKey) {
        this.campKey = campKey;
    }

    public String getExclCamp() {
        return exclCamp;
    }

    public void setExclCamp(String exclCamp) {
        this.exclCamp = exclCamp;
    }
}
