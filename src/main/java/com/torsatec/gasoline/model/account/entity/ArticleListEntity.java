/*
 * Serializable entry for an article or message with a type code, title, remark, content, cover
 * image, creation time, order value and read flag.
 */
package com.torsatec.gasoline.model.account.entity;

import java.io.Serializable;

public class ArticleListEntity implements Serializable {

    public int Id;
    public int MessageType;
    public String Title;
    public String Remark;
    public String Content;
    public String CoverImage;
    public String CreateTime;
    public String Orderby;
    public boolean IsRead;
}
