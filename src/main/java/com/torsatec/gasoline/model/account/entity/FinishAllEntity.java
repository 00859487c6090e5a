/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.torsatec.gasoline.model.account.entity;

public class FinishAllEntity {
}
