/*
 * Steers an AdvancedRobot by summing pushes from gravity points and walls, and aims its gun with
 * linear or angular prediction. run() seeds fixed points at the field center and the four corners,
 * then loops: it sometimes adds an escape point, sweeps the radar, aims or fires, moves, and calls
 * execute(). onScannedRobot and onRobotDeath keep enemyData keyed by robot name, and
 * updateBotMovement reads it each turn to add short-lived enemy points. gravityPoints is shared by
 * run(), updateBotMovement and onHitByBullet; all of them add points, and only updateBotMovement
 * ages and removes them.
 */
package paolo;

import java.awt.Color;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import robocode.AdvancedRobot;
import robocode.BulletHitEvent;
import robocode.GunTurnCompleteCondition;
import robocode.HitByBulletEvent;
import robocode.RobotDeathEvent;
import robocode.ScannedRobotEvent;
import robocode.WinEvent;

/**
 * RabidDuck - a robot moving by gravity points and aiming with linear or
 * angular targeting.
 */
public class RabidDuck extends AdvancedRobot {
	static double BULLET_SPEED = 11;
	static double ANGULAR_OFFSET = 1.15;
	/**
	 * A per-scan heading change in radians at or below this counts as straight travel, which
	 * selects linear aim in run(); Enemy.trackBullet keeps the heading fixed when the change is
	 * below it.
	 */
	static double ANGULAR_TOLERANCE = 0.1;
	double firePower = 3;
	int escapeTime = 0;
	/**
	 * Maps the scanned robot name to its Enemy record and is filled by onScannedRobot.
	 */
	HashMap enemyData;
	/**
	 * Holds every active GravPoint; points with life -1 are never decremented by update(), so
	 * isDead() never removes them.
	 */
	Vector gravityPoints;

	/*
	 * Main loop: every turn the bot alternates between aiming at the closest
	 * enemy (linear targeting for straight movers, angular otherwise) and firing
	 * if the simulated bullet would hit.
	 */
	public void run() {
		boolean shallIFire = false;
		Enemy target = null;
		setColors(Color.yellow, Color.yellow, Color.red);
		setAdjustRadarForGunTurn(false);
		setAdjustRadarForRobotTurn(false);
		setAdjustGunForRobotTurn(false);

		enemyData = new HashMap();
		gravityPoints = new Vector();

		// GravPoint's force points from the point toward the robot, so positive power repels: the
		// center pushes weakly (1), the corners harder (10).
		gravityPoints.add(new GravPoint(getBattleFieldWidth() / 2, getBattleFieldHeight() / 2, 1, -1));
		gravityPoints.add(new GravPoint(0, 0, 10, -1));
		gravityPoints.add(new GravPoint(getBattleFieldWidth(), 0, 10, -1));
		gravityPoints.add(new GravPoint(getBattleFieldWidth(), getBattleFieldHeight(), 10, -1));
		gravityPoints.add(new GravPoint(0, getBattleFieldHeight(), 10, -1));

		while (true) {

			escapeTime++;

			// Every 80 loops, adds an attracting point (power -100, 50 updates) 150 units to a
			// random side of the gun heading, pulling the bot off its current track.
			if (escapeTime > 80) {
				int randomFactor = 1;
				if (Math.random() > 0.5)
					randomFactor *= -1;
				double xGrav = getX() + 150 * Math.sin(getGunHeadingRadians() + Math.PI / 2 * randomFactor);
				double yGrav = getY() + 150 * Math.cos(getGunHeadingRadians() + Math.PI / 2 * randomFactor);
				gravityPoints.add(new GravPoint(xGrav, yGrav, -100, 50));
				escapeTime -= 80;
			}
			setTurnRadarRight(45);
			if (getOthers() > 0)
				if (new GunTurnCompleteCondition(this).test()) {
					target = searchTarget();
					if (target != null && shallIFire) {
						firePower = 3;
						if (target.trackBullet(getX(), getY(), getGunHeadingRadians(), firePower))
							setFire(firePower);
						shallIFire = false;
					} else if (target != null) {
						// Linear aim needs a small heading change and forward speed; an enemy
						// reversing or turning gets angular aim.
						if (Math.abs(target.deltaHeading) <= ANGULAR_TOLERANCE && target.speed > 0)
							aimAt(target, "linear");
						else
							aimAt(target, "angular");
						shallIFire = true;
					}
				}
			updateBotMovement();
			execute();
			clearAllEvents();
		}
	}

	/**
	 * Searching for a target: picks the closest known enemy.
	 */
	private Enemy searchTarget() {
		Iterator enemies = enemyData.values().iterator();
		Enemy selectedTarget = null;
		while (enemies.hasNext()) {
			// Getting a possible target
			Enemy target = (Enemy) enemies.next();

			// Choosing the closest target
			if (selectedTarget == null || selectedTarget.distance > target.distance)
				selectedTarget = target;
		}
		return selectedTarget;
	}

	public void updateBotMovement() {
		//RabidDuck's key component for its movement;
		double xForce = 0;
		double yForce = 0;

		// Each enemy becomes a repelling point with life 1; update() drops it to 0 in the same
		// call, so it acts once, at the latest scanned position.
		Iterator enemies = enemyData.values().iterator();
		while (enemies.hasNext()) {
			Enemy enemy = (Enemy) enemies.next();
			gravityPoints.add(new GravPoint(enemy.x, enemy.y, 10, 1));
		}
		Iterator gPoints = gravityPoints.iterator();
		while (gPoints.hasNext()) {
			GravPoint gravPoint = (GravPoint) gPoints.next();
			xForce += gravPoint.getXForceAt(getX(), getY());
			yForce += gravPoint.getYForceAt(getX(), getY());
			gravPoint.update();
			if (gravPoint.isDead())
				gPoints.remove();
		}
		// Ideally, with the following lines, the bot will be pulled
		// back once it gets too close to the wall;
		xForce += 5000 / Math.pow(getX(), 3);
		xForce -= 5000 / Math.pow(getBattleFieldWidth() - getX(), 3);
		yForce += 5000 / Math.pow(getY(), 3);
		yForce -= 5000 / Math.pow(getBattleFieldHeight() - getY(), 3);

		// The target is the current position moved by the net force, so only the force's direction
		// matters; the bot always travels 20 units.
		goTo(getX() + xForce, getY() + yForce, 20);
	}

	/**
	 * goTo - Movement routine; simple, smooth movements of the bot. Does not count
	 * directly with enemies, explores the field based on the gravity points only.
	 */
	public void goTo(double x, double y, double distance) {
		double angle = Util.normalRelativeAngle(Util.absoluteBearing(x - getX(), y - getY()) - getHeading());

		// Reversing avoids turns beyond 90 degrees: a bearing of 150 becomes a -30 turn and moving
		// 20 backward.
		if (Math.abs(angle) > 90) {
			distance *= -1;
			if (angle > 0) {
				angle -= 180;
			} else
				angle += 180;
		}
		setTurnRight(angle);
		setAhead(distance);
	}

	public void aimAt(Enemy enemy, String aimingTechnique) {
		double enemyX = enemy.x;
		double enemyY = enemy.y;

		double bulletSpeed = Util.bulletSpeed(firePower);

		if (aimingTechnique.equals("linear")) {
			/*
			 * Linear targeting
			 */
			double time = enemy.distance / bulletSpeed;

			// Projects the enemy along its heading for the bullet's flight time; at power 3 the
			// speed is 11, so 440 units gives 40 ticks.
			enemyX += enemy.speed * Math.sin(enemy.heading) * time;
			enemyY += enemy.speed * Math.cos(enemy.heading) * time;

			// Compensating for own movement while the gun turns
			time = getGunTurnRemaining() / 20;
			// Backs out the bot's own travel during the remaining gun turn, taken as that turn
			// divided by 20 per tick.
			enemyX -= getVelocity() * Math.sin(getHeadingRadians()) * time;
			enemyY -= getVelocity() * Math.cos(getHeadingRadians()) * time;
		} else if (aimingTechnique.equals("angular")) {
			double dH = enemy.deltaHeading;
			double eH = enemy.heading;
			double bulletDistance = 0;
			// Steps the enemy with a constant turn rate, one step per bullet step, until the
			// bullet's travel covers the distance to the predicted spot.
			while (bulletDistance < Util.distance(getX(), getY(), enemyX, enemyY)) {
				bulletDistance += bulletSpeed;
				enemyX += enemy.speed * Math.sin(eH);
				enemyY += enemy.speed * Math.cos(eH);
				eH += dH;
			}
		}
		double angle = Util.normalRelativeAngle(Util.absoluteBearing(enemyX - getX(), enemyY - getY()) - getGunHeading());
		setTurnGunRight(angle);
	}

	/**
	 * Stores a newly scanned enemy or updates the data of a known one.
	 */
	public void onScannedRobot(ScannedRobotEvent e) {
		// A new Enemy starts with deltaHeading 0, so a first sighting always gets linear aim when
		// its speed is positive.
		if (enemyData.containsKey(e.getName())) {
			Enemy enemy = (Enemy) enemyData.get(e.getName());
			enemy.updateEnemy(e, this);
		} else {
			enemyData.put(e.getName(), new Enemy(e, this));
		}
	}

	/**
	 * This event is important to remove dead robots so they are no longer
	 * targeted.
	 */
	public void onRobotDeath(RobotDeathEvent e) {
		enemyData.remove(e.getName());
	}

	public void onHitByBullet(HitByBulletEvent e) {
		int randomFactor = 1;
		if (Math.random() > 0.5)
			randomFactor *= -1;
		// Adds an attracting point 300 units perpendicular to the incoming bullet's heading, on a
		// random side, drawing the bot sideways off the line of fire for 50 updates.
		double xGrav = getX() + 300 * Math.sin(e.getHeadingRadians() + Math.PI / 2 * randomFactor);
		double yGrav = getY() + 300 * Math.cos(e.getHeadingRadians() + Math.PI / 2 * randomFactor);
		gravityPoints.add(new GravPoint(xGrav, yGrav, -120, 50));

		int quote = (int) (Math.random() * 6);

		// Drops the text up to the first dot; a name with no dot stays whole because indexOf gives
		// -1.
		String name = e.getName().substring(e.getName().indexOf(".") + 1);

		switch (quote) {
		case 0:
			out.println("[GOT HIT]: I will be back, " + name + ".");
			break;
		case 1:
			out.println("[GOT HIT]: " + name + " will pay for that.");
			break;
		case 2:
			out.println("[GOT HIT]: " + name + " is a dead robot.");
			break;
		case 3:
			out.println("[GOT HIT]: I don't like " + name + ". Honest.");
			break;
		case 4:
			out.println("[GOT HIT]: Hey, point that thing away, " + name + "!");
			break;
		case 5:
			out.println("[GOT HIT]: It was just a lucky shot, " + name + ".");
			break;
		default:
			break;
		}
	}

	public void onBulletHit(BulletHitEvent e) {
		int quote = (int) (Math.random() * 6);
		String name = e.getName().substring(e.getName().indexOf(".") + 1);

		// Energy at or below zero after the hit means the shot killed the robot.
		if (e.getEnergy() <= 0) {
			switch (quote) {
			case 0:
				out.println("[KILL]: " + name + " is such a loser.");
				break;
			case 1:
				out.println("[KILL]: " + name + " went back to its mommy.");
				break;
			case 2:
				out.println("[KILL]: " + name + " won't bother anymore.");
				break;
			case 3:
				out.println("[KILL]: Nobody liked " + name + " anyway.");
				break;
			case 4:
				out.println("[KILL]: It was just like " + name + " was not there.");
				break;
			case 5:
				out.println("[KILL]: " + name + " needs some serious workout.");
				break;
			default:
				break;
			}
		} else {
			switch (quote) {
			case 0:
				out.println("[HIT]: " + name + " has bullets for breakfast.");
				break;
			case 1:
				out.println("[HIT]: Sorry, " + name + ", I was aiming at someone else.");
				break;
			case 2:
				out.println("[HIT]: " + name + ", would you ever stop catching my bullets?");
				break;
			case 3:
				out.println("[HIT]: One shot, one hit. How do you like that, " + name + "?");
				break;
			case 4:
				out.println("[HIT]: Ouch, that must hurt, doesn't it, " + name + "?");
				break;
			case 5:
				out.println("[HIT]: Stop getting beaten and start fighting, " + name + "!");
				break;
			default:
				break;
			}
		}
	}

	public void onWin(WinEvent event) {

		out.println("[VICTORY]: QuAaAaAaAcK!");

	}
}
