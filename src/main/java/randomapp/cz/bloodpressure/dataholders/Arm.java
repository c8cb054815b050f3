/*
 * Identifies which arm a blood pressure reading was taken on.
 */
package randomapp.cz.bloodpressure.dataholders;

public enum Arm {LEFT, RIGHT}
