/*
 * Serializable activity entry with a string Type, image and link URLs, sort order, creation time
 * and deleted flag.
 */
package com.torsatec.gasoline.model.account.entity;

import java.io.Serializable;

public class GetActivityEntity implements Serializable {

    public int Id;
    public String Type;
    public String ImgUrl;
    public String HttpUrl;
    public int Sort;
    public String CreateTime;
    public boolean IsDeleted;
}
