package paolo;

import robocode.Robot;
import robocode.ScannedRobotEvent;

/**
 * Enemy - a class that gets and updates all information regarding other
 * robots on the battelfield;
 */
class Enemy {
	static double BULLET_SPEED = 11;
	public double x;
	public double y;
	public double speed;
	public double energy;
	public double distance;
	public double heading;
	public double oldHeading;
	public double deltaHeading;
	public int deltaCount;
	
	/**
	 * oldHeading starts at the scanned heading, so the first deltaHeading is 0.
	 */
	public Enemy(ScannedRobotEvent e, Robot me){
		oldHeading = e.getHeadingRadians();
		updateEnemy(e, me);
		deltaCount = 0;
	}
	
	public void updateEnemy(ScannedRobotEvent e, Robot me) {
		/*
		 * Working out the coordinates of the enemy;
		 * Might need this for robot movement and targeting;
		 */
		double angle = Math.toRadians((me.getHeading() + e.getBearing()));
		
		x = (me.getX() + e.getDistance()*Math.sin(angle));
		y = (me.getY() + e.getDistance()*Math.cos(angle));
		
		/*
		 * Getting the rest of the information and updating all;
		 * stuff
		 */
		
		speed = e.getVelocity();
		
		energy = e.getEnergy();
		
		distance = e.getDistance();
		
		heading = e.getHeadingRadians();
		
		// Change in heading between two consecutive scans, in radians, within (-PI, PI].
		deltaHeading = Math.toRadians(Util.normalRelativeAngle(Math.toDegrees(heading - oldHeading)));
		oldHeading = heading;
	}
	
	/*
	 * Given a position and a direction, bullet tracking will simulate the motion of the 
	 * enemy and the bullet on the battlefield and will verify if a bullet will hit or miss
	 * the target; if movements are not too complicated (wide turns, no dodging), this might
	 * prove accurate;
	 * IMPORTANT: this movement counts with constant speed and heading change, so it's not
	 * quite accurate at all, might not be very effective.
	 */
	public boolean trackBullet(double bulletX, double bulletY, double angle, double firePower) {
		double bulletSpeed = Util.bulletSpeed(firePower);
		
		//Variables position
		double ex = x;
		double ey = y;
		double eHeading = heading;
		double bx = bulletX;
		double by = bulletY;
		
		//Preparing time;
		int time = ((int) (distance / bulletSpeed)) * 5;
		
		for (int k = 0; k < time; k++){
			//Enemy motion
			ex += speed * Math.sin(eHeading);
			ey += speed * Math.cos(eHeading);
			// The heading is advanced only when deltaHeading exceeds the tolerance either way;
			// otherwise the enemy keeps a straight line.
			if (Math.abs(deltaHeading) > RabidDuck.ANGULAR_TOLERANCE) eHeading += deltaHeading; 
			
			//Bullet motion;
			bx += bulletSpeed * Math.sin(angle);
			by += bulletSpeed * Math.cos(angle);
			
			//Distance check
			double targetDistance = Util.distance(ex,ey,bx,by);
			// A bullet within 25 units of the simulated enemy position counts as a hit.
			if (targetDistance <= 25) return true;
		}
		return false;
	}
	
}
