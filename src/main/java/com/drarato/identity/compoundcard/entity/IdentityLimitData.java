/*
 * Declares public, non-final static int bounds for identity card fields and head image width and
 * height, and a checker that reports a missing text field of an IdentityCard. The checker reads
 * the card through its getters, does not read the bounds, and returns a message string, where ""
 * means every field it checks is present.
 */
package com.drarato.identity.compoundcard.entity;

import androidx.annotation.Keep;

@Keep
public class IdentityLimitData {

    /**
     * Any code can reassign these at runtime; as initialized, each _Min value is below its
     * matching _Max.
     */
    public static int One=20;
    public static int Name_Min=10;
    public static int Name_Max=140;
    public static int Sex_Min=10;
    public static int Sex_Max=40;
    public static int Nation_Min=10;
    public static int Nation_Max=210;
    public static int Year_Min=50;
    public static int Year_Max=85;
    public static int Month_Min=10;
    public static int Month_Max=45;
    public static int Address_Min=230;
    public static int Address_Max=341;
    public static int IDCardNo_Min=300;
    public static int IDCardNo_Max=590;
    public static int Police_Min=20;
    public static int Police_Max=470;
    public static int Head_Width_Min=250;
    public static int Head_Width_Max=270;
    public static int Head_Height_Min=310;
    public static int Head_Height_Max=345;

    // Every check runs; the last failing field decides the message.
    public static String checkIdentityCard(IdentityCard identityCard){
        String msg="";
        // Returning early here keeps the getter calls below from throwing a NullPointerException
        // on a null card.
        if(identityCard==null){
            msg="identityCard==null";
            return msg;
        }
        // A field counts as missing only when null or zero-length, so a whitespace-only value
        // passes.
        if(identityCard.getName()==null || identityCard.getName().isEmpty()){
            msg="nameIsEmpty()";
        }
        if(identityCard.getSex()==null || identityCard.getSex().isEmpty()){
            msg="sexIsEmpty()";
        }
        if(identityCard.getNation()==null || identityCard.getNation().isEmpty()){
            msg="nationIsEmpty()";
        }
        if(identityCard.getBirthDate()==null || identityCard.getBirthDate().isEmpty()){
            msg="birthDateIsEmpty()";
        }
        if(identityCard.getAddress()==null || identityCard.getAddress().isEmpty()){
            msg="addressIsEmpty()";
        }
        if(identityCard.getIdnum()==null || identityCard.getIdnum().isEmpty()){
            msg="idNumIsEmpty()";
        }
        if(identityCard.getSigningOrganization()==null || identityCard.getSigningOrganization().isEmpty()){
            msg="signingOrganizationIsEmpty()";
        }
        if(identityCard.getBeginTime()==null || identityCard.getBeginTime().isEmpty()){
            msg="beginTimeIsEmpty()";
        }
        if(identityCard.getEndTime()==null || identityCard.getEndTime().isEmpty()){
            msg="endTimeIsEmpty()";
        }
        // For example, if both name and picture are empty the result is "pictureIsEmpty()",
        // because this check runs last.
        if(identityCard.getPicture()==null || identityCard.getPicture().isEmpty()){
            msg="pictureIsEmpty()";
        }
       return msg;
    }
}
