package paolo;

/**
 * Gravity point - encapsulation of gravity pull. This can serve either to enemies or to other objects
 * such as walls or projectiles.
 */
public class GravPoint {
	public double x;
	public double y;
	public double power;
	public int life;

	/**
	 * @param x
	 *          x coordinate
	 * @param y
	 *          y coordinate
	 * @param power
	 *          strength of the pull
	 * @param life
	 *          life countdown
	 */
	public GravPoint(double x, double y, double power, int life) {
		this.x = x;
		this.y = y;
		this.power = power;
		this.life = life;
	}

	/**
	 * A positive power pushes away from the point and a negative one pulls toward it, with
	 * strength power/distance^1.5; for example power 10 at distance 100 gives 0.01.
	 */
	public double getXForceAt(double x0, double y0) {
		//Measuring and simulating the gravity force on the 
		//robot
		double dx = x0 - x;
		double dy = y0 - y;
		//Direction
		double angle = Math.atan2(dx,dy);
		//Distance from object
		double distance = Math.sqrt(dx*dx + dy*dy);
		//X force
		return power * Math.sin(angle) / Math.pow(distance,1.5);
	}

	public double getYForceAt(double x0, double y0) {
		//Measuring and simulating the gravity force on the 
		//robot
		double dx = x0 - x;
		double dy = y0 - y;
		//Direction
		double angle = Math.atan2(dx,dy);
		//Distance from object
		double distance = Math.sqrt(dx*dx + dy*dy);
		//Y force
		return power * Math.cos(angle) / Math.pow(distance,1.5);
	}

	/**
	 * A negative life never reaches 0, so such points never die; a life of 1 dies on its first
	 * update.
	 */
	public void update() {
		//If life is over 0, decrease it till it reaches 0;
		if (life > 0)
			life--;
	}

	public boolean isDead() {
		//If life reaches 0, this means the GravPoint's effect
		//must disappear;
		return life == 0;
	}

}
