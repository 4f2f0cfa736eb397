/*
 * Holds the data for one cart item as string fields and nested record objects. It has no logic
 * beyond storing and returning values. The top-level object carries item-wide strings and links to
 * an applicant record (CartApp), an insured record (CartIns), a list of coverage wrappers
 * (CartCovgPar around CartCovg), a beneficiary chain (BeneInfo to BeneList to Bene) and a list of
 * plain strings. Data goes in only through setters and comes out only through getters; nothing is
 * checked, parsed, defaulted or copied on the way. Every nested type is a non-static inner class,
 * so each instance must be created from an existing CartItemInfo, for example info.new CartApp().
 */
package com.lorvirel.app.main.account.entiry;

import java.util.List;

/**
 * A mutable bean with the implicit no-argument constructor. Every field starts as null and stays
 * null until its setter runs, so a nested read such as getAPP().getNAME() fails at any level that
 * was never set. Every scalar field is a String, including PREMSUM, APP_UNITS, BONUS_PREM and
 * COMBINATION_UNITS, so any arithmetic or numeric comparison has to parse the text first.
 */
public class CartItemInfo {
    /**
     * Each getter and setter pair repeats its field name exactly, as in AGENT_NO with getAGENT_NO
     * and setAGENT_NO. Keep that pairing when adding a field so the accessors can still be found
     * by the field's name.
     */
    private String AGENT_NO;
    private String EFF_DATE;
    private String SMART_UNDERWRITING;
    private String TRAN_CHNL;
    private String DEPT_NO;
    /**
     * Reading one beneficiary's data takes three hops: getBENF_INFO().getBENF_LIST().getBENF().
     * Any of those hops returns null if that level was never set.
     */
    private BeneInfo BENF_INFO;
    private String HEALTH_NOTICE_ERROR_FLAG;
    private String RIDER_COVG_INFO_K2;
    private String INTELLIGENCE_UW;
    private String APP_UNITS;
    private String CROSS_SELL_FLAG;
    private String SHARECHAINID;
    private String PAY_CHNL;
    private String RIDER_COVG_INFO_K1;
    private String APP_DATE;
    private String COMBINATION_CODE;
    private String EXPIRY_DATE;
    private String APPP_RODUCT;
    private String USERTOKEN;
    private String SOCIAL_SECURITY_INFO;
    private String COMBINATION_UNITS;
    private String PREMSUM;
    /**
     * The applicant record (APP) and the insured record (INS) are separate types with nearly the
     * same fields and no shared supertype, so code that fills one from the other has to copy field
     * by field.
     */
    private CartApp APP;
    /**
     * Each element is a CartCovgPar wrapper holding one CartCovg, so reading the first coverage's
     * code is getCOVG_LIST().get(0).getCOVG().getCODE(). That call fails if the list is null or
     * empty, or if that wrapper's COVG is null.
     */
    private List<CartCovgPar> COVG_LIST;
    private String BONUS_PREM;
    private String TRAN_APPLY_SOURCE;
    private String ACCESSTOKEN;
    private String NONCE;
    private CartIns INS;
    /**
     * The elements are bare strings with no structure imposed here. The field is null until set,
     * and an empty list is stored as given, so callers have to tell null apart from empty
     * themselves.
     */
    private List<String> INVEST_ACCT_LIST;
    private String HEALTH_NOTICE;
    private String SCHEME_NO;
    private String CROSS_SELL_AGENTNO;
    private String RIDER_COVG_INFO;

    public String getSHARECHAINID() {
        return SHARECHAINID;
    }

    public void setSHARECHAINID(String value) {
        SHARECHAINID = value;
    }

    public String getTRAN_CHNL() {
        return TRAN_CHNL;
    }

    public void setTRAN_CHNL(String value) {
        TRAN_CHNL = value;
    }

    public BeneInfo getBENF_INFO() {
        return BENF_INFO;
    }

    /**
     * Stores the given reference as is. Replacing it detaches this item from the old beneficiary
     * chain, but any other holder of the old BeneInfo still sees it unchanged.
     */
    public void setBENF_INFO(BeneInfo value) {
        BENF_INFO = value;
    }

    public String getPREMSUM() {
        return PREMSUM;
    }

    /**
     * Stores the text exactly as given, so "100", "100.00" and " 100" are three different values
     * to any string comparison made on the result.
     */
    public void setPREMSUM(String value) {
        PREMSUM = value;
    }

    public String getAPPP_RODUCT() {
        return APPP_RODUCT;
    }

    public void setAPPP_RODUCT(String value) {
        APPP_RODUCT = value;
    }

    public String getACCESSTOKEN() {
        return ACCESSTOKEN;
    }

    public void setACCESSTOKEN(String value) {
        ACCESSTOKEN = value;
    }

    public String getSMART_UNDERWRITING() {
        return SMART_UNDERWRITING;
    }

    public void setSMART_UNDERWRITING(String value) {
        SMART_UNDERWRITING = value;
    }

    public String getAPP_UNITS() {
        return APP_UNITS;
    }

    public void setAPP_UNITS(String value) {
        APP_UNITS = value;
    }

    public String getAGENT_NO() {
        return AGENT_NO;
    }

    public void setAGENT_NO(String value) {
        AGENT_NO = value;
    }

    public String getUSERTOKEN() {
        return USERTOKEN;
    }

    public void setUSERTOKEN(String value) {
        USERTOKEN = value;
    }

    public String getSOCIAL_SECURITY_INFO() {
        return SOCIAL_SECURITY_INFO;
    }

    public void setSOCIAL_SECURITY_INFO(String value) {
        SOCIAL_SECURITY_INFO = value;
    }

    public CartApp getAPP() {
        return APP;
    }

    /**
     * Any CartApp can be stored here, including one created from a different CartItemInfo. The
     * stored object keeps its implicit link to the instance that created it, not to the instance
     * it is set on.
     */
    public void setAPP(CartApp value) {
        APP = value;
    }

    public String getBONUS_PREM() {
        return BONUS_PREM;
    }

    public void setBONUS_PREM(String value) {
        BONUS_PREM = value;
    }

    public CartIns getINS() {
        return INS;
    }

    public void setINS(CartIns value) {
        INS = value;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing elements through the
     * returned list changes this item's coverages directly.
     */
    public List<CartCovgPar> getCOVG_LIST() {
        return COVG_LIST;
    }
    /**
     * Keeps the caller's list reference instead of copying it, so later changes the caller makes
     * to that list show up here. Passing null makes getCOVG_LIST return null again.
     */
    public void setCOVG_LIST(List<CartCovgPar> value) {
        COVG_LIST = value;
    }

    public String getAPP_DATE() {
        return APP_DATE;
    }

    public void setAPP_DATE(String value) {
        APP_DATE = value;
    }

    public String getINTELLIGENCE_UW() {
        return INTELLIGENCE_UW;
    }

    public void setINTELLIGENCE_UW(String value) {
        INTELLIGENCE_UW = value;
    }

    public String getCOMBINATION_CODE() {
        return COMBINATION_CODE;
    }

    public void setCOMBINATION_CODE(String value) {
        COMBINATION_CODE = value;
    }

    public String getPAY_CHNL() {
        return PAY_CHNL;
    }

    public void setPAY_CHNL(String value) {
        PAY_CHNL = value;
    }


    public String getSCHEME_NO() {
        return SCHEME_NO;
    }

    public void setSCHEME_NO(String value) {
        SCHEME_NO = value;
    }

    public String getCROSS_SELL_AGENTNO() {
        return CROSS_SELL_AGENTNO;
    }

    public void setCROSS_SELL_AGENTNO(String value) {
        CROSS_SELL_AGENTNO = value;
    }

    public String getDEPT_NO() {
        return DEPT_NO;
    }

    public void setDEPT_NO(String value) {
        DEPT_NO = value;
    }

    public List<String> getINVEST_ACCT_LIST() {
        return INVEST_ACCT_LIST;
    }

    /**
     * The list is shared the same way as COVG_LIST: it is stored by reference, not copied, and
     * later changes to the passed list are visible through getINVEST_ACCT_LIST.
     */
    public void setINVEST_ACCT_LIST(List<String> value) {
        INVEST_ACCT_LIST = value;
    }


    public String getEFF_DATE() {
        return EFF_DATE;
    }

    public void setEFF_DATE(String value) {
        EFF_DATE = value;
    }

    public String getCROSS_SELL_FLAG() {
        return CROSS_SELL_FLAG;
    }

    public void setCROSS_SELL_FLAG(String value) {
        CROSS_SELL_FLAG = value;
    }

    public String getEXPIRY_DATE() {
        return EXPIRY_DATE;
    }

    /**
     * Dates are plain strings with no format or ordering check. An EXPIRY_DATE that is earlier
     * than EFF_DATE, or written in a different layout, is stored without complaint.
     */
    public void setEXPIRY_DATE(String value) {
        EXPIRY_DATE = value;
    }

    public String getNONCE() {
        return NONCE;
    }

    public void setNONCE(String value) {
        NONCE = value;
    }

    public String getHEALTH_NOTICE() {
        return HEALTH_NOTICE;
    }

    public void setHEALTH_NOTICE(String value) {
        HEALTH_NOTICE = value;
    }

    public String getRIDER_COVG_INFO() {
        return RIDER_COVG_INFO;
    }

    public void setRIDER_COVG_INFO(String value) {
        RIDER_COVG_INFO = value;
    }

    public String getHEALTH_NOTICE_ERROR_FLAG() {
        return HEALTH_NOTICE_ERROR_FLAG;
    }

    public void setHEALTH_NOTICE_ERROR_FLAG(String value) {
        HEALTH_NOTICE_ERROR_FLAG = value;
    }

    public String getTRAN_APPLY_SOURCE() {
        return TRAN_APPLY_SOURCE;
    }

    public void setTRAN_APPLY_SOURCE(String value) {
        TRAN_APPLY_SOURCE = value;
    }

    public String getCOMBINATION_UNITS() {
        return COMBINATION_UNITS;
    }

    public void setCOMBINATION_UNITS(String value) {
        COMBINATION_UNITS = value;
    }

    public String getRIDER_COVG_INFO_K2() {
        return RIDER_COVG_INFO_K2;
    }

    public void setRIDER_COVG_INFO_K2(String value) {
        RIDER_COVG_INFO_K2 = value;
    }

    public String getRIDER_COVG_INFO_K1() {
        return RIDER_COVG_INFO_K1;
    }

    public void setRIDER_COVG_INFO_K1(String value) {
        RIDER_COVG_INFO_K1 = value;
    }


    /**
     * Adds one wrapping level around a single CartCovg and has no other state, so a list element
     * whose COVG is null carries no coverage data. As an inner class, it is created through an
     * enclosing instance, as in info.new CartCovgPar().
     */
    public class CartCovgPar {
        private CartCovg COVG;
        public CartCovg getCOVG() {
            return COVG;
        }
        public void setCOVG(CartCovg value) {
            COVG = value;
        }
    }



    /**
     * One coverage entry. Every attribute is a String and none is derived from or checked against
     * another, so FACEAMOUNT, MODEPREM and UNITS are neither parsed nor cross-checked. IS_PRIMARY
     * is also text, so any test on it must compare strings rather than booleans.
     */
    public class CartCovg {
        private String EXPYEAR;
        private String NAME;
        private String DRAWMOD;
        private String CODE;
        private String FACEAMOUNT;
        private String MODEPREM;
        private String COLYRIND;
        private String FACEPRIND;
        private String MODX;
        private String IS_PRIMARY;
        private String EXPYRIND;
        private String DRAWAGE;
        private String COLYEAR;
        private String UNITS;


        public String getUNITS() {
            return UNITS;
        }

        public void setUNITS(String value) {
            UNITS = value;
        }

        public String getEXPYEAR() {
            return EXPYEAR;
        }

        public void setEXPYEAR(String value) {
            EXPYEAR = value;
        }

        public String getNAME() {
            return NAME;
        }

        public void setNAME(String value) {
            NAME = value;
        }

        public String getDRAWMOD() {
            return DRAWMOD;
        }

        public void setDRAWMOD(String value) {
            DRAWMOD = value;
        }

        public String getFACEAMOUNT() {
            return FACEAMOUNT;
        }

        public void setFACEAMOUNT(String value) {
            FACEAMOUNT = value;
        }

        public String getMODEPREM() {
            return MODEPREM;
        }

        public void setMODEPREM(String value) {
            MODEPREM = value;
        }

        public String getCOLYRIND() {
            return COLYRIND;
        }

        public void setCOLYRIND(String value) {
            COLYRIND = value;
        }

        public String getFACEPRIND() {
            return FACEPRIND;
        }

        public void setFACEPRIND(String value) {
            FACEPRIND = value;
        }

        public String getMODX() {
            return MODX;
        }

        public void setMODX(String value) {
            MODX = value;
        }

        public String getIS_PRIMARY() {
            return IS_PRIMARY;
        }

        public void setIS_PRIMARY(String value) {
            IS_PRIMARY = value;
        }

        public String getEXPYRIND() {
            return EXPYRIND;
        }

        public void setEXPYRIND(String value) {
            EXPYRIND = value;
        }

        public String getDRAWAGE() {
            return DRAWAGE;
        }

        public void setDRAWAGE(String value) {
            DRAWAGE = value;
        }

        public String getCOLYEAR() {
            return COLYEAR;
        }

        public void setCOLYEAR(String value) {
            COLYEAR = value;
        }

        public String getCODE() {
            return CODE;
        }

        public void setCODE(String value) {
            CODE = value;
        }

    }


    /**
     * The applicant record. Coded values sit beside description fields: GENDER with GENDER_DESC,
     * ID_CARD_TYPE with ID_CARD_TYPE_DESC, PROVINCE_CODE with PROVINCE_CODE_DESC, CITY_CODE with
     * CITY_CODE_DESC, and RELATION with RELATION_DESC. Each field is set on its own, so nothing
     * here keeps a code and its description in step when one of them changes.
     */
    public class CartApp {
        private String DETAIL_ADDR;
        private String BIRTHDAY;
        private String CITY_CODE;
        private String OCCUPATIONDES;
        private String NAME;
        private String GENDER_DESC;
        private String PROVINCE_CODE_DESC;
        private String CONTACT_ZIPCODE;
        private String CONTACT_ADDR;
        private String ID_CARD_TYPE_DESC;
        private String INDUSTRY;
        private String CITY_CODE_DESC;
        private String RELATION;
        private String OCCUPATION_CODE;
        private String ID_CARD_TYPE;
        private String GENDER;
        private String MOBILE_PHONE;
        /**
         * ISDEFAULTAPPLICANT is a String, so flag checks must compare text. CartIns has a field of
         * the same name, and the two values are entirely independent of each other.
         */
        private String ISDEFAULTAPPLICANT;
        private String ID_CARD_NO;
        private String EMAIL;
        private String PROVINCE_CODE;
        private String ID_NO_VALIDITY_DATE;
        private String BACKFIELDID;
        private String RELATION_DESC;
        private String FRONTFIELDID;

        public String getDETAIL_ADDR() {
            return DETAIL_ADDR;
        }
        public void setDETAIL_ADDR(String value) {
            DETAIL_ADDR = value;
        }

        public String getBIRTHDAY() {
            return BIRTHDAY;
        }

        public void setBIRTHDAY(String value) {
            BIRTHDAY = value;
        }

        public String getCITY_CODE() {
            return CITY_CODE;
        }

        public void setCITY_CODE(String value) {
            CITY_CODE = value;
        }

        public String getOCCUPATIONDES() {
            return OCCUPATIONDES;
        }

        public void setOCCUPATIONDES(String value) {
            OCCUPATIONDES = value;
        }

        public String getNAME() {
            return NAME;
        }

        public void setNAME(String value) {
            NAME = value;
        }

        public String getGENDER_DESC() {
            return GENDER_DESC;
        }

        public void setGENDER_DESC(String value) {
            GENDER_DESC = value;
        }

        public String getPROVINCE_CODE_DESC() {
            return PROVINCE_CODE_DESC;
        }

        public void setPROVINCE_CODE_DESC(String value) {
            PROVINCE_CODE_DESC = value;
        }

        public String getCONTACT_ZIPCODE() {
            return CONTACT_ZIPCODE;
        }

        public void setCONTACT_ZIPCODE(String value) {
            CONTACT_ZIPCODE = value;
        }

        public String getCONTACT_ADDR() {
            return CONTACT_ADDR;
        }

        public void setCONTACT_ADDR(String value) {
            CONTACT_ADDR = value;
        }

        public String getID_CARD_TYPE_DESC() {
            return ID_CARD_TYPE_DESC;
        }

        public void setID_CARD_TYPE_DESC(String value) {
            ID_CARD_TYPE_DESC = value;
        }

        public String getINDUSTRY() {
            return INDUSTRY;
        }

        public void setINDUSTRY(String value) {
            INDUSTRY = value;
        }

        public String getCITY_CODE_DESC() {
            return CITY_CODE_DESC;
        }

        public void setCITY_CODE_DESC(String value) {
            CITY_CODE_DESC = value;
        }

        public String getRELATION() {
            return RELATION;
        }

        public void setRELATION(String value) {
            RELATION = value;
        }

        public String getOCCUPATION_CODE() {
            return OCCUPATION_CODE;
        }

        public void setOCCUPATION_CODE(String value) {
            OCCUPATION_CODE = value;
        }

        public String getID_CARD_TYPE() {
            return ID_CARD_TYPE;
        }

        public void setID_CARD_TYPE(String value) {
            ID_CARD_TYPE = value;
        }

        public String getGENDER() {
            return GENDER;
        }

        public void setGENDER(String value) {
            GENDER = value;
        }

        public String getMOBILE_PHONE() {
            return MOBILE_PHONE;
        }

        public void setMOBILE_PHONE(String value) {
            MOBILE_PHONE = value;
        }

        public String getISDEFAULTAPPLICANT() {
            return ISDEFAULTAPPLICANT;
        }

        public void setISDEFAULTAPPLICANT(String value) {
            ISDEFAULTAPPLICANT = value;
        }

        public String getID_CARD_NO() {
            return ID_CARD_NO;
        }

        public void setID_CARD_NO(String value) {
            ID_CARD_NO = value;
        }

        public String getEMAIL() {
            return EMAIL;
        }

        public void setEMAIL(String value) {
            EMAIL = value;
        }

        public String getPROVINCE_CODE() {
            return PROVINCE_CODE;
        }

        public void setPROVINCE_CODE(String value) {
            PROVINCE_CODE = value;
        }

        public String getID_NO_VALIDITY_DATE() {
            return ID_NO_VALIDITY_DATE;
        }

        public void setID_NO_VALIDITY_DATE(String value) {
            ID_NO_VALIDITY_DATE = value;
        }

        public String getBACKFIELDID() {
            return BACKFIELDID;
        }

        public void setBACKFIELDID(String value) {
            BACKFIELDID = value;
        }

        public String getRELATION_DESC() {
            return RELATION_DESC;
        }

        public void setRELATION_DESC(String value) {
            RELATION_DESC = value;
        }

        public String getFRONTFIELDID() {
            return FRONTFIELDID;
        }

        public void setFRONTFIELDID(String value) {
            FRONTFIELDID = value;
        }

    }



    /**
     * The insured-person record, with the same code-and-description pairs as CartApp and the same
     * lack of any syncing between them. Unlike CartApp, it has RELATION_DESC without a RELATION
     * field, and it adds LOCAL_AREA, OCCUPATION_TYPE and OCCUPATION_GRADE. A field-by-field copy
     * between the two records therefore has to skip or fill in those fields separately.
     */
    public class CartIns {
        private String PROVINCE_CODE_DESC;
        private String CITY_CODE_DESC;
        private String LOCAL_AREA;
        private String ISDEFAULTAPPLICANT;
        private String EMAIL;
        private String ID_NO_VALIDITY_DATE;
        private String PROVINCE_CODE;
        private String RELATION_DESC;
        private String BACKFIELDID;
        private String BIRTHDAY;
        private String DETAIL_ADDR;
        private String CITY_CODE;
        private String NAME;
        private String OCCUPATIONDES;
        private String GENDER_DESC;
        private String CONTACT_ZIPCODE;
        private String OCCUPATION_TYPE;
        private String CONTACT_ADDR;
        private String ID_CARD_TYPE_DESC;
        private String INDUSTRY;
        private String OCCUPATION_GRADE;
        private String OCCUPATION_CODE;
        private String ID_CARD_TYPE;
        private String MOBILE_PHONE;
        private String GENDER;
        private String ID_CARD_NO;
        private String FRONTFIELDID;


        public String getPROVINCE_CODE_DESC() {
            return PROVINCE_CODE_DESC;
        }

        public void setPROVINCE_CODE_DESC(String value) {
            PROVINCE_CODE_DESC = value;
        }

        public String getCITY_CODE_DESC() {
            return CITY_CODE_DESC;
        }

        public void setCITY_CODE_DESC(String value) {
            CITY_CODE_DESC = value;
        }

        public String getLOCAL_AREA() {
            return LOCAL_AREA;
        }

        public void setLOCAL_AREA(String value) {
            LOCAL_AREA = value;
        }

        public String getISDEFAULTAPPLICANT() {
            return ISDEFAULTAPPLICANT;
        }

        public void setISDEFAULTAPPLICANT(String value) {
            ISDEFAULTAPPLICANT = value;
        }

        public String getEMAIL() {
            return EMAIL;
        }

        public void setEMAIL(String value) {
            EMAIL = value;
        }

        public String getID_NO_VALIDITY_DATE() {
            return ID_NO_VALIDITY_DATE;
        }

        public void setID_NO_VALIDITY_DATE(String value) {
            ID_NO_VALIDITY_DATE = value;
        }

        public String getPROVINCE_CODE() {
            return PROVINCE_CODE;
        }

        public void setPROVINCE_CODE(String value) {
            PROVINCE_CODE = value;
        }

        public String getRELATION_DESC() {
            return RELATION_DESC;
        }

        public void setRELATION_DESC(String value) {
            RELATION_DESC = value;
        }

        public String getBACKFIELDID() {
            return BACKFIELDID;
        }

        public void setBACKFIELDID(String value) {
            BACKFIELDID = value;
        }

        public String getBIRTHDAY() {
            return BIRTHDAY;
        }

        public void setBIRTHDAY(String value) {
            BIRTHDAY = value;
        }

        public String getDETAIL_ADDR() {
            return DETAIL_ADDR;
        }

        public void setDETAIL_ADDR(String value) {
            DETAIL_ADDR = value;
        }

        public String getCITY_CODE() {
            return CITY_CODE;
        }

        public void setCITY_CODE(String value) {
            CITY_CODE = value;
        }

        public String getNAME() {
            return NAME;
        }

        public void setNAME(String value) {
            NAME = value;
        }

        public String getOCCUPATIONDES() {
            return OCCUPATIONDES;
        }

        public void setOCCUPATIONDES(String value) {
            OCCUPATIONDES = value;
        }

        public String getGENDER_DESC() {
            return GENDER_DESC;
        }

        public void setGENDER_DESC(String value) {
            GENDER_DESC = value;
        }

        public String getCONTACT_ZIPCODE() {
            return CONTACT_ZIPCODE;
        }

        public void setCONTACT_ZIPCODE(String value) {
            CONTACT_ZIPCODE = value;
        }

        public String getOCCUPATION_TYPE() {
            return OCCUPATION_TYPE;
        }

        public void setOCCUPATION_TYPE(String value) {
            OCCUPATION_TYPE = value;
        }

        public String getCONTACT_ADDR() {
            return CONTACT_ADDR;
        }

        public void setCONTACT_ADDR(String value) {
            CONTACT_ADDR = value;
        }

        public String getID_CARD_TYPE_DESC() {
            return ID_CARD_TYPE_DESC;
        }

        public void setID_CARD_TYPE_DESC(String value) {
            ID_CARD_TYPE_DESC = value;
        }

        public String getINDUSTRY() {
            return INDUSTRY;
        }

        public void setINDUSTRY(String value) {
            INDUSTRY = value;
        }

        public String getOCCUPATION_GRADE() {
            return OCCUPATION_GRADE;
        }

        public void setOCCUPATION_GRADE(String value) {
            OCCUPATION_GRADE = value;
        }

        public String getOCCUPATION_CODE() {
            return OCCUPATION_CODE;
        }

        public void setOCCUPATION_CODE(String value) {
            OCCUPATION_CODE = value;
        }

        public String getID_CARD_TYPE() {
            return ID_CARD_TYPE;
        }

        public void setID_CARD_TYPE(String value) {
            ID_CARD_TYPE = value;
        }

        public String getMOBILE_PHONE() {
            return MOBILE_PHONE;
        }

        public void setMOBILE_PHONE(String value) {
            MOBILE_PHONE = value;
        }

        public String getGENDER() {
            return GENDER;
        }

        public void setGENDER(String value) {
            GENDER = value;
        }

        public String getID_CARD_NO() {
            return ID_CARD_NO;
        }

        public void setID_CARD_NO(String value) {
            ID_CARD_NO = value;
        }

        public String getFRONTFIELDID() {
            return FRONTFIELDID;
        }

        public void setFRONTFIELDID(String value) {
            FRONTFIELDID = value;
        }

    }

    /**
     * BENEFIT_KIND is a string set independently of BENF_LIST. Nothing here requires a list to be
     * present, or absent, for any kind value.
     */
    public class BeneInfo {
        private String BENEFIT_KIND;
        private BeneList BENF_LIST;
        public String getBENEFIT_KIND() {
            return BENEFIT_KIND;
        }
        public void setBENEFIT_KIND(String value) {
            BENEFIT_KIND = value;
        }

        public BeneList getBENF_LIST() {
            return BENF_LIST;
        }
        public void setBENF_LIST(BeneList value) {
            BENF_LIST = value;
        }

    }
    /**
     * Despite the list-style name, this class holds exactly one Bene in a single field. As the
     * types stand, a cart item can therefore carry at most one beneficiary.
     */
    public class BeneList {
        private Bene BENF;
        public Bene getBENF() {
            return BENF;
        }
        public void setBENF(Bene value) {
            BENF = value;
        }

    }
    /**
     * A single beneficiary. SHARE and ORDER are strings with no range or format check, so values
     * like "0", "100" or "abc" are all stored as given, and no rule about how shares combine is
     * enforced by this class.
     */
    public class Bene {
        private String BIRTHDAY;
        private String RELATION;
        private String NAME;
        private String SHARE;
        private String ID_CARD_TYPE;
        private String GENDER;
        private String ID_CARD_NO;
        private String ORDER;
        private String TYPE;
        public String getBIRTHDAY() {
            return BIRTHDAY;
        }
        public void setBIRTHDAY(String value) {
            BIRTHDAY = value;
        }

        public String getRELATION() {
            return RELATION;
        }

        public void setRELATION(String value) {
            RELATION = value;
        }

        public String getNAME() {
            return NAME;
        }

        public void setNAME(String value) {
            NAME = value;
        }

        public String getSHARE() {
            return SHARE;
        }

        public void setSHARE(String value) {
            SHARE = value;
        }

        public String getID_CARD_TYPE() {
            return ID_CARD_TYPE;
        }

        public void setID_CARD_TYPE(String value) {
            ID_CARD_TYPE = value;
        }

        public String getGENDER() {
            return GENDER;
        }

        public void setGENDER(String value) {
            GENDER = value;
        }

        public String getID_CARD_NO() {
            return ID_CARD_NO;
        }

        public void setID_CARD_NO(String value) {
            ID_CARD_NO = value;
        }

        public String getORDER() {
            return ORDER;
        }

        public void setORDER(String value) {
            ORDER = value;
        }

        public String getTYPE() {
            return TYPE;
        }

        /**
         * TYPE is free text. No relation to the enclosing BeneInfo's BENEFIT_KIND is checked when
         * it is set.
         */
        public void setTYPE(String value) {
            TYPE = value;
        }

    }

}
