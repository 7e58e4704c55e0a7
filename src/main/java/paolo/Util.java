package paolo;

/**
 * Util - a class with methods for dealing with the multiple calculation
 * problems of robot programming; unit convertions, etc
 */
class Util {
	static double POWER_CONSTANT = 0.49;
	
	/**
	 * Distance measuring during the game;
	 */
	static double distance(double x1, double y1, double x2, double y2) {
		return Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
	}

	/**
	 * BulletSpeed
	 * 
	 * Fire power : speed conversion
	 * 
	 * @param power
	 *          - firepower
	 */
	static double bulletSpeed(double power) {
		// Robocode's rule; power 3 gives 11 and power 1 gives 17.
		return 20 - power * 3;
	}

	/**
	 * Under 200 gives full power; from 200 to 500 it grows with distance, for example 300 gives
	 * 300/200*3*0.49 = 2.205.
	 */
	static double calcPower(Enemy target) {
		if (target.distance < 200)
			return 3;
		else if (target.distance < 500)
			return (target.distance / 200) * 3 * POWER_CONSTANT;
		else
			return 1.01;
	}
	
	/**
	 * Arguments are swapped against atan2 convention so 0 is north and angles run clockwise: (0,1)
	 * gives 0 and (1,0) gives 90.
	 */
	static double absoluteBearing(double x, double y) {
		return Math.toDegrees(Math.atan2(x,y));
	}
	
	/**
	 * Result lies in (-180, 180]; for example 270 gives -90 and -270 gives 90.
	 */
	static double normalRelativeAngle(double angle){
		double relativeAngle = angle % 360;
		if (relativeAngle <= -180)
			return 180 + relativeAngle % 180;
		else if (relativeAngle > 180)
			return -180 + relativeAngle % 180;

		return relativeAngle;
	}
	static double rollingAverage(){
		return 0;
	}

}
