/*
 * Data holder for an app version record: iOS and Android version strings, download paths and
 * download counts, plus title, message, dates and sort fields, all typed as strings.
 */
package com.torsatec.gasoline.model.account.entity;

public class AppVersionInfoEntity {

    public String ID;
    public String Title;
    public String IOSVersion;
    public String AndroidVersion;
    public String IOSPath;
    public String AndroidPath;
    public String Message;
    public String AddTimeStamp;
    public String AddDate;
    public String Pass;
    public String ImageUrl;
    public String SortID;
    public String IOSDownCount;
    public String AndroidDownCount;
}
