package paolo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import robocode.Robot;
import robocode.ScannedRobotEvent;

/**
 * The rules that the robot's aiming and movement rest on.
 */
public class RulesTest {

	@Test
	public void utilAnglesAndBulletSpeed() {
		assertEquals(-90, Util.normalRelativeAngle(270), 1e-9);
		assertEquals(90, Util.normalRelativeAngle(-270), 1e-9);
		assertEquals(180, Util.normalRelativeAngle(180), 1e-9);
		assertEquals(180, Util.normalRelativeAngle(-180), 1e-9);
		assertEquals(0, Util.absoluteBearing(0, 1), 1e-9);
		assertEquals(90, Util.absoluteBearing(1, 0), 1e-9);
		assertEquals(11, Util.bulletSpeed(3), 1e-9);
	}

	@Test
	public void gravPointPushesOrPullsAndDies() {
		// The robot 100 units east of, then north of, the point
		assertEquals(0.01, new GravPoint(0, 0, 10, -1).getXForceAt(100, 0), 1e-12);
		assertEquals(-0.01, new GravPoint(0, 0, -10, -1).getYForceAt(0, 100), 1e-12);
		GravPoint forever = new GravPoint(0, 0, 1, -1);
		forever.update();
		assertFalse(forever.isDead());
		GravPoint once = new GravPoint(0, 0, 1, 1);
		once.update();
		assertTrue(once.isDead());
	}

	@Test
	public void enemyIsPlacedFromTheScanAndTracked() {
		Robot me = new Robot() {
			public double getX() {
				return 100;
			}

			public double getY() {
				return 100;
			}

			public double getHeading() {
				return 90;
			}
		};
		// Straight ahead of a robot heading east, 200 away, standing still
		Enemy enemy = new Enemy(new ScannedRobotEvent("sample.SittingDuck", 100, 0, 200, 0, 0), me);
		assertEquals(300, enemy.x, 1e-9);
		assertEquals(100, enemy.y, 1e-9);
		assertTrue(enemy.trackBullet(100, 100, Math.PI / 2, 3));
		assertFalse(enemy.trackBullet(100, 100, -Math.PI / 2, 3));
		// Heading north and turning left in a tight circle, it stays in the bullet's way
		enemy.speed = 8;
		enemy.deltaHeading = -0.5;
		assertTrue(enemy.trackBullet(100, 100, Math.PI / 2, 3));
	}
}
