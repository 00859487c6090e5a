/*
 * Serializable banner entry with image and link URLs, sort order, creation time and deleted flag.
 * Unlike GetActivityEntity, its Type is an int here.
 */
package com.torsatec.gasoline.model.account.entity;

import java.io.Serializable;

public class HomeBannerEntity implements Serializable {

    public int Id;
    public int Type;
    public String ImgUrl;
    public String HttpUrl;
    public int Sort;
    public String CreateTime;
    public boolean IsDeleted;
}
