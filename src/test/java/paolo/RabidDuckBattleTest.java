/*
 * Runs real Robocode battles of RabidDuck against sample robots and checks wins, damage, movement
 * and console taunts. A Battle listener gathers each turn's snapshots and the final results, and
 * fight registers it, runs one blocking battle and removes it. The single engine is shared by
 * every test, created before the first and closed after the last.
 */
package paolo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import robocode.BattleResults;
import robocode.control.BattleSpecification;
import robocode.control.BattlefieldSpecification;
import robocode.control.RobocodeEngine;
import robocode.control.events.BattleAdaptor;
import robocode.control.events.BattleCompletedEvent;
import robocode.control.events.TurnEndedEvent;
import robocode.control.snapshot.IRobotSnapshot;

/**
 * Battles in Robocode's own engine, which loads RabidDuck from its robots folder (target/robocode,
 * laid out by the build) as the start does.
 */
public class RabidDuckBattleTest {
	/**
	 * Must be set by startEngine before fight is called.
	 */
	static RobocodeEngine engine;

	/**
	 * What RabidDuck printed, in how many rounds it moved and its results, seen turn by turn.
	 */
	static class Battle extends BattleAdaptor {
		StringBuilder console = new StringBuilder();
		/**
		 * Starts at -1 so the first turn of round 0 counts as a new round and records the start
		 * position.
		 */
		int round = -1;
		int roundsMoved;
		double startX, startY;
		boolean moved;
		BattleResults results;

		public void onTurnEnded(TurnEndedEvent e) {
			for (IRobotSnapshot robot : e.getTurnSnapshot().getRobots()) {
				if (!robot.getName().startsWith("paolo.RabidDuck"))
					continue;
				// The robot's own lines; Robocode's lines, which start with SYSTEM:, are left out
				for (String line : robot.getOutputStreamSnapshot().split("\n"))
					if (line.startsWith("["))
						console.append(line).append('\n');
				// On the first turn seen in each round, stores the robot's position and clears
				// moved.
				if (round != e.getTurnSnapshot().getRound()) {
					round = e.getTurnSnapshot().getRound();
					startX = robot.getX();
					startY = robot.getY();
					moved = false;
				} else if (!moved && Util.distance(startX, startY, robot.getX(), robot.getY()) > 50) {
					moved = true;
					roundsMoved++;
				}
			}
		}

		public void onBattleCompleted(BattleCompletedEvent e) {
			// Only the entry whose leader name starts with paolo.RabidDuck is kept.
			for (BattleResults result : e.getIndexedResults())
				if (result.getTeamLeaderName().startsWith("paolo.RabidDuck"))
					results = result;
		}
	}

	@BeforeClass
	public static void startEngine() {
		engine = new RobocodeEngine(new File("."));
	}

	@AfterClass
	public static void closeEngine() {
		engine.close();
	}

	static Battle fight(int rounds, String enemies) {
		Battle battle = new Battle();
		engine.addBattleListener(battle);
		// The true flag makes runBattle wait until the battle ends, so results are filled in
		// before this returns.
		engine.runBattle(new BattleSpecification(rounds, new BattlefieldSpecification(800, 600),
				engine.getLocalRepository("paolo.RabidDuck*," + enemies)), true);
		// Removing the listener stops later battles from feeding this Battle.
		engine.removeBattleListener(battle);
		return battle;
	}

	@Test
	public void fightsMovesHitsKillsAndWins() {
		Battle battle = fight(4, "sample.SittingDuck");
		// getFirsts counts rounds finished in first place, so every round must be won.
		assertEquals(4, battle.results.getFirsts());
		assertTrue(battle.results.getBulletDamage() > 0);
		assertEquals(4, battle.roundsMoved);
		String console = battle.console.toString();
		assertTrue(console, console.contains("[HIT]: "));
		assertTrue(console, console.contains("[KILL]: "));
		assertTrue(console, console.contains("[VICTORY]: QuAaAaAaAcK!"));
		assertTrue(console, console.contains("SittingDuck"));
		// Enemy names must be printed without their package.
		assertFalse(console, console.contains("sample."));
	}

	@Test
	public void takesHitsWinsAndTauntsTheShooter() {
		Battle battle = fight(3, "sample.Fire");
		assertEquals(3, battle.results.getFirsts());
		String console = battle.console.toString();
		assertTrue(console, console.contains("[GOT HIT]: "));
		assertTrue(console, console.contains("Fire"));
		assertFalse(console, console.contains("sample."));
	}

	@Test
	public void dropsTheDeadAndKillsEveryEnemy() {
		// With two enemies, winning every round needs both killed each time.
		assertEquals(5, fight(5, "sample.SittingDuck,sample.SittingDuck").results.getFirsts());
	}
}
