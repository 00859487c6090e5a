/*
 * Serializable car record holding auth state and type codes, car type, plate, engine numbers,
 * mileage and two driving-licence fields, linked to a user by UserId.
 */
package com.torsatec.gasoline.model.account.entity;

import java.io.Serializable;

public class CarInfoEntity implements Serializable {

    public int CarAuth;
    public int CarAuthType;
    public String CarType;
    public String CarNumber;
    public String CarEnginNumber;
    public int UserId;
    public String DrivingLicense_A;
    public String DrivingLicense_B;
    public String Mileage;
    public String CarEngineIdentifier;
}
