/*
 * Body posture during a measurement: sitting, standing or lying.
 */
package randomapp.cz.bloodpressure.dataholders;

public enum Position { SITTING, STANDING, LYING }
