/*
 * Mutable holder for one reading: pressures, pulse, posture, arm, comment and date string.
 */
package randomapp.cz.bloodpressure.dataholders;

public class BloodPressureRecord {
    public int Systolic = 0;
    public int Diastolic = 0;
    public int Pulse = 0;
    public Position Position;
    public Arm Arm;
    public String Comment = "";
    public String Date = "";
}
