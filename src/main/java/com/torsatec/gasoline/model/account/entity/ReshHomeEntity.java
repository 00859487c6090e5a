/*
 * Empty Serializable class that declares no fields or methods.
 */
package com.torsatec.gasoline.model.account.entity;

import java.io.Serializable;

public class ReshHomeEntity implements Serializable {
}
