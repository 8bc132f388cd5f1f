/*
 * Drives the plugin end to end through host.Console. Each test writes a config.yml into a
 * temporary server folder, starts the server with stdout captured, and feeds it console lines such
 * as join, click, place or break. It then checks the printed text, the files under
 * plugins/ChristmasPresents and PresentHandler's counts. Output is read one batch at a time
 * because run empties the buffer first.
 */
package AlvaLor;

import static org.junit.Assert.*;

import host.Console;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Each job as a user runs it: console lines to the stand-in server, which loads Main.
 */
public class PresentsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	/**
	 * The real stdout is saved when the test object is built, so that restoreOut can put it back
	 * even after a failed test.
	 */
	private final PrintStream stdout = System.out;

	@After
	public void restoreOut() {
		System.setOut(this.stdout);
	}

	/** Starts the server on this config.yml with both placeholder plug-ins, then runs the lines. */
	private String start(String config, String... lines) throws Exception {
		// Written before start so that onEnable loads it; the first test shows the defaults are
		// then added to this file.
		this.write("config.yml", config);
		// Autoflush keeps every println in the buffer at once.
		System.setOut(new PrintStream(this.out, true, "UTF-8"));
		// The two names make Console count these plug-ins as installed, so the plugin can hook its
		// placeholders.
		Console.start(this.folder.getRoot(), "PlaceholderAPI", "MVdWPlaceholderAPI");
		return this.run(lines);
	}

	/** What the lines printed. */
	private String run(String... lines) throws Exception {
		// Emptied first, so start's result leaves out the enabling line that Console.start prints.
		this.out.reset();
		for (String line : lines) {
			Console.run(line);
		}
		return this.out.toString("UTF-8");
	}

	private File file(String name) {
		return new File(this.folder.getRoot(), "plugins/ChristmasPresents/" + name);
	}

	private String read(String name) throws Exception {
		return Files.readString(this.file(name).toPath());
	}

	private void write(String name, String text) throws Exception {
		this.file(name).getParentFile().mkdirs();
		Files.writeString(this.file(name).toPath(), text);
	}

	private String bobsFile() {
		// Bob's claims file is named by his UUID, so he must be online when this is called.
		return "playerPresents/" + Bukkit.players.get("Bob").getUniqueId();
	}

	@Test
	public void startWritesDefaultsAndSkipsUnknownWorlds() throws Exception {
		// Only the world named "world" exists, so the nether entry is skipped and one of the two
		// presents counts.
		this.start("PresentLocations: ['world:1:64:1:say a', 'nether:2:64:2:say b']");
		assertTrue(this.read("config.yml").contains("TopValue: 10"));
		assertTrue(this.file("playerPresents").isDirectory());
		assertEquals(1, PresentHandler.getTotalPresents());
	}

	@Test
	public void onlyAnOpPlacesAPresent() throws Exception {
		// Alice is op, so her skull placed at 1 64 1 stores the joined commands with the block's
		// coordinates in config.yml.
		String output = this.start("", "join Alice", "op Alice", "join Bob", "Alice /alvalor create say hi | say ho",
				"place Alice 1 64 1");
		assertTrue(output.contains("has textures eyJ0ZXh0dXJlcyI6") && output.contains("Present has been added!"));
		assertTrue(this.read("config.yml").contains("world:1:64:1:say hi | say ho"));

		// Bob, who is not op, holds the same skull, yet his placement prints nothing and the total
		// stays 1.
		Bukkit.players.get("Bob").setItemInHand(Bukkit.players.get("Alice").getItemInHand());
		assertEquals("", this.run("place Bob 2 64 2"));
		assertEquals(1, PresentHandler.getTotalPresents());
	}

	@Test
	public void claimsRunCommandsOnceAndTheFinalCommandOnTheLast() throws Exception {
		// The first present's commands split at "|", and the space before give does not survive,
		// as the expected output shows. %presentsfound%/%totalpresents% become 1/2 because the
		// claim is counted before the commands run.
		String output = this.start("Messages: {Enabled: true}\nSound: {Enabled: true}\nFinalCommandEnabled: true\n"
				+ "PresentLocations: ['world:1:64:1:say %player% %presentsfound%/%totalpresents%| give %player% 1',"
				+ " 'world:2:64:2:say b']", "join Bob", "click Bob 1 64 1");
		// click fires one event for each hand, yet the exact output shows the commands ran only
		// once.
		assertEquals("[server] CONSOLE runs: say Bob 1/2\n[server] CONSOLE runs: give Bob 1\n"
				+ "[sound for Bob] BLOCK_ANVIL_HIT at world 0.5 65.62 0.5\n"
				+ "[to Bob] §7[§bChristmasPresents§7] §aYou claimed this present!\n", output);
		assertTrue(this.read(this.bobsFile()).contains("world:1:64:1:say %player%"));

		// A second claim plays the other sound and runs nothing; 3 64 3 holds no present, so it
		// adds nothing either.
		output = this.run("click Bob 1 64 1", "click Bob 3 64 3");
		assertTrue(output.contains("BLOCK_ANVIL_USE") && output.contains("You already claimed this present!"));
		assertFalse(output.contains("runs:"));
		// Claiming the second and last present also runs the final command.
		assertTrue(this.run("click Bob 2 64 2").contains("runs: say &eBob &7found every present!"));
	}

	@Test
	public void onlyAnOpBreaksAPresentOutOfEveryFile() throws Exception {
		// Bob is not op, so his break leaves the present in config.yml.
		this.start("PresentLocations: ['world:1:64:1:say a']", "join Bob", "click Bob 1 64 1", "break Bob 1 64 1");
		assertTrue(this.read("config.yml").contains("world:1:64:1"));

		// An op's break removes the present both from config.yml and from the claims file of Bob,
		// who is still online.
		assertTrue(this.run("join Alice", "op Alice", "break Alice 1 64 1").contains("Present has been removed!"));
		assertFalse(this.read("config.yml").contains("world:1:64:1"));
		assertFalse(this.read(this.bobsFile()).contains("world:1:64:1"));
	}

	@Test
	public void claimsOutlastQuitAndRestart() throws Exception {
		this.start("PresentLocations: ['world:1:64:1:say a']", "join Bob", "click Bob 1 64 1", "quit Bob");
		// The restart reuses the written config and the claims file survives, so a new click runs
		// nothing and Bob still has 1.
		assertFalse(this.start(this.read("config.yml"), "join Bob", "click Bob 1 64 1").contains("runs:"));
		assertEquals(1, PresentHandler.getPresentsFound(Bukkit.players.get("Bob")));
	}

	@Test
	public void topListsMostClaimsFirst() throws Exception {
		// Bob has quit, so his name comes from the usercache that Console kept.
		String output = this.start("PresentLocations: ['world:1:64:1:say a']", "join Alice", "join Bob",
				"click Bob 1 64 1", "quit Bob", "/alvalor top");
		// The first line's prefix lies before the checked text; Bob with 1 claim ranks above Alice
		// with 0.
		assertTrue(output.endsWith("§f1§7. §cBob §7Presents Found: §f1\n"
				+ "[to CONSOLE] §7[§bChristmasPresents§7] §f2§7. §cAlice §7Presents Found: §f0\n"));
	}

	@Test
	public void commandsRefuseWithoutPermissionOrCommands() throws Exception {
		String output = this.start("", "join Bob", "Bob /alvalor top", "Bob /alvalor create say a");
		// Splitting on two refusals gives three pieces, one refusal for top and one for create.
		assertEquals(3, output.split("You don't have permission").length);
		assertTrue(this.run("op Bob", "Bob /alvalor create").contains("/alvalor create <command|command...>"));
		// create without commands shows the usage and gives no skull.
		assertNull(Bukkit.players.get("Bob").getItemInHand());
	}

	@Test
	public void reloadTurnsOnTheFireworkOfTheConfiguredColour() throws Exception {
		this.start("PresentLocations: ['world:1:64:1:say a']", "join Bob");
		// The defaults on disk are edited between start and reload. Only green is set to 0, so the
		// expected rgb(255, 0, 255) also relies on the red and blue defaults written at start.
		this.write("config.yml", this.read("config.yml").replace("Firework: false", "Firework: true")
				.replace("ColorRandom: true", "ColorRandom: false").replace("ColorG: 255", "ColorG: 0"));
		assertTrue(this.run("/alvalor reload").contains("reloaded"));
		assertTrue(this.run("click Bob 1 64 1").contains("has the effects [ball [rgb(255, 0, 255)]]"));
	}

	@Test
	public void placeholdersHookOnceThePluginsAreThere() throws Exception {
		// wait 40 lets the plugin's scheduled task hook the placeholders before they are asked
		// for.
		this.start("PresentLocations: ['world:1:64:1:say a']", "join Bob", "click Bob 1 64 1", "wait 40");
		assertEquals("1/1\n", this.run("papi Bob %christmaspresents_found%/%christmaspresents_total%"));
		assertEquals("1/1\n", this.run("mvdw Bob {christmaspresents_found}/{christmaspresents_total}"));

		// Restarts without the two placeholder plug-ins: the MVdW placeholder stays as typed, and
		// after 80 ticks no task is left scheduled.
		Console.start(this.folder.getRoot());
		assertEquals("{christmaspresents_total}\n", this.run("join Bob", "wait 80", "mvdw Bob {christmaspresents_total}"));
		assertTrue(Bukkit.tasks.isEmpty());
	}
}
