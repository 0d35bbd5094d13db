/*
 * Runs the compiled plug-in against the server classes under stubs and checks what it prints. Each
 * test writes a config.yml into a fresh temporary plugins folder, builds a new Server, and loads
 * target/classes, whose plugin.yml gives the main class to enable. Console lines then join players
 * and make them chat. Every packet, world event, console command and log record is printed by
 * those classes to System.out, which is redirected into a buffer. The buffer is compared with the
 * expected lines, either exactly or by containment.
 */
package me.Niall7459.AntiSlangPlus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.Server;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Starts the stand-in server, which loads the plug-in from its plugin.yml, and types console lines as players;
 * what reaches players, the world and the log is read back.
 */
public class AntiSlangPlusTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Collects everything printed while a test runs; captureOutput points System.out here so the
	 * printed lines can be asserted.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	/**
	 * The real standard output, kept so restoreOutput can put it back after each test.
	 */
	private final PrintStream console = System.out;
	private Server server;
	private File config;
	/**
	 * The first player to join stands at x = 0 * 10 + 0.5 = 0.5, y 64, z -2.5, and the block
	 * coordinates floor these to 0 64 -3. This is the console command expected at that spot.
	 */
	private static final String PARTICLE = "[console] command: particle mobappearance 0 64 -3 0 0 0 0 0\n";
	private static final String BAR = "[Alice] action bar: §9§l[AntiSlang]§r §9Watch Your Grammar, Alice\n";
	/**
	 * The same location printed as doubles by Location.toString, so 64 appears as 64.0.
	 */
	private static final String STRIKE = "[world] lightning effect at 0.5 64.0 -2.5\n[world] lightning strike at 0.5 64.0 -2.5\n";

	@Before
	public void captureOutput() throws Exception {
		// Autoflush is on and the charset is UTF-8, so section-sign colour codes decode intact in
		// out.toString("UTF-8").
		System.setOut(new PrintStream(out, true, "UTF-8"));
	}

	@After
	public void restoreOutput() {
		System.setOut(console);
	}

	/** Starts a new server, with these lines in config.yml as an owner wrote them, and enables the plug-in. */
	private void enable(String... lines) throws Exception {
		// Each call gets a new folder, so a test that enables several times starts each run from
		// its own config.
		File plugins = folder.newFolder();
		config = new File(plugins, "AntiSlangPlus/config.yml");
		config.getParentFile().mkdirs();
		// With no lines the file is empty, so the plug-in sees only its own defaults.
		Files.write(config.toPath(), Arrays.asList(lines));
		// Building a Server also makes it the one Bukkit.getServer returns, replacing any server
		// an earlier enable made.
		server = new Server(plugins);
		// Loading enables the plug-in at once, which may rewrite config.yml before the test reads
		// it; the main classes must already be compiled.
		server.getPluginManager().loadPlugin(new File("target/classes"));
	}

	/** Types console lines and returns what they printed. */
	private String type(String... lines) throws Exception {
		// Reset first, so the result holds only what these lines printed and not what enable
		// logged.
		out.reset();
		// Each chat event runs on its own thread that is joined, and queued main-thread tasks run
		// before console returns, so all output is printed by the end of the loop.
		for (String line : lines) server.console(line);
		return out.toString("UTF-8");
	}

	@Test
	public void enableWritesEveryDefaultAndKeepsTheOwnersValue() throws Exception {
		enable("general:", "  slang-effect: burn");
		String text = new String(Files.readAllBytes(config.toPath()), "UTF-8");
		// The header is followed by general, because saving keeps the loaded keys in order and
		// only fills in the paths that are unset.
		assertTrue(text.startsWith("# AntiSlangPlus By ExampleDev, Version 1.7 - (Framework Version 4)\ngeneral:\n"));
		for (String line : new String[] {"  slang-effect: burn", "  - omg:oh my god", "  ban-msg: <blue>You have been banned for slanging!", "  title-fadeout: 20"}) {
			assertTrue(line, text.contains(line + "\n"));
		}
		// The owner's burn effect, not the default, is what punishes the slang word.
		assertTrue(type("join Alice", "chat Alice omg").contains("[Alice] fire: 240 ticks\n"));
	}

	@Test
	public void slangIsReplacedAndPunishedWithEveryMessage() throws Exception {
		enable();
		// The particle command and the lightning come after the chat lines, which Server only
		// prints once the chat thread is joined, so they come from tasks run afterwards. Op also
		// gets the log line, since an operator holds every permission.
		assertEquals("[Alice] action bar: §9§l[AntiSlang]§r §9Alice Was Punished For Slanging!\n"
				+ "[Op] action bar: §9§l[AntiSlang]§r §9Alice Was Punished For Slanging!\n" + BAR
				+ "[Alice] title: §9Watch Your Grammar!\n"
				+ "[Alice] title times: fade in 20, stay 150, fade out 20\n"
				+ "[Alice] subtitle: §9AntiSlangPlus Default Title Message\n"
				+ "[INFO] AntiSlang: (Player: Alice) (Slang Word: gtg)\n"
				+ "[Op] chat: AntiSlang: (Player: Alice) (Slang Word: gtg)\n"
				+ "[Alice] chat: <Alice> I got to go\n"
				+ "[Op] chat: <Alice> I got to go\n" + PARTICLE + STRIKE,
				type("join Alice", "join Op op", "chat Alice I gtg"));
	}

	@Test
	public void exemptPlayerChatsUnchangedAndNothingIsSent() throws Exception {
		enable();
		// An operator holds every permission, so Op's message goes through unchanged and nothing
		// else is printed.
		assertEquals("[Op] chat: <Op> omg\n", type("join Op op", "chat Op omg"));
	}

	@Test
	public void switchedOffMessagesAreNotSent() throws Exception {
		enable("general:", "  enable-title: false", "  enable-logging: false", "  enable-reporting: false", "  enable-broadcasts: false");
		// With the title, logging, reporting and broadcasts turned off, only the action bar, the
		// replaced chat and the effects remain.
		assertEquals(BAR + "[Alice] chat: <Alice> oh my god\n[Op] chat: <Alice> oh my god\n" + PARTICLE + STRIKE,
				type("join Alice", "join Op op", "chat Alice omg"));
	}

	@Test
	public void eachEffectReachesThePlayerAndAnUnknownOneWarns() throws Exception {
		// Each pair holds an effect name and a line it must print; an unrecognised name prints two
		// warnings instead.
		String[][] effects = {{"kill", "[Alice] health: 0.0\n"},
				{"burn", "[Alice] fire: 240 ticks\n"},
				{"posion", "[Alice] potion effect: POISON for 400 ticks, amplifier 1\n"},
				{"explosion", "[world] explosion at 0.5 64.0 -2.5, power 1.0\n"},
				{"kick", "[Alice] kicked: §c[Stand-in AntiSwear] You have been kicked for swearing!\n"},
				{"ban", "[Alice] kicked: §c[Stand-in AntiSwear] You have been banned for swearing!\n[Alice] banned: true\n"},
				{"hug", "[WARNING] AntiSlangPlus Troubleshooter: (CastEffectStringException) In Slang Effect\n"
						+ "[WARNING] AntiSlangPlus Troubleshooter: (CastEffectStringException) Or is it just null?\n"}};
		for (String[] effect : effects) {
			// A new server for each effect, so Alice is always the only player online.
			enable("general:", "  slang-effect: " + effect[0]);
			String shown = type("join Alice", "chat Alice omg");
			assertTrue(shown, shown.contains(effect[1]));
		}
	}

	@Test
	public void macrosAndColourTagsAreReplaced() throws Exception {
		enable("messages:", "  prefix: <server>", "  title-msg: <red><name>",
				"  slang-message: <name> <displayname> <id> <black><dark_blue><dark_green><dark_aqua><dark_red><dark_purple><gold><gray>"
				+ "<dark_gray><blue><green><aqua><red><light_purple><yellow><white><magic><bold><strikethrough><underline><italic><reset><pink>");
		String shown = type("join Alice", "chat Alice omg");
		// The id is worked out from the name, the same way the Player class computes it; pink is
		// not a tag and stays as written.
		assertTrue(shown, shown.contains("[Alice] action bar: Stand-in Alice Alice " + server.getOnlinePlayers().get(0).getUniqueId()
				+ " §0§1§2§3§4§5§6§7§8§9§a§b§c§d§e§f§k§l§m§n§o§r<pink>\n"));
		assertTrue(shown, shown.contains("[Alice] title: §cAlice\n"));
	}

	@Test
	public void exampledevJoiningNotifiesEveryoneAndOtherJoinsDoNothing() throws Exception {
		enable();
		// An ordinary join prints nothing.
		assertEquals("", type("join Alice"));
		String notice = "ExampleDev Is Performing An Annual Check On Certain Plugins!\n";
		StringBuilder expected = new StringBuilder();
		// Alice and the player who has just joined each get three lines, in the order they joined.
		for (String name : new String[] {"[Alice]", "[ExampleDEV]"}) {
			expected.append(name + " action bar: §c§l" + notice + name + " chat: §c" + notice + name + " chat: §cPlease do §lnot§c disturb the maintainer!\n");
		}
		assertEquals(expected.toString(), type("join ExampleDEV"));
	}

	@Test
	public void troubleshooterRemovesQuotesThatBreakTheTitle() throws Exception {
		enable("messages:", "  title-msg: Don't", "  prefix: It's", "  subtitle-msg: won't", "  slang-message: Can't");
		// out was not reset after enable, so this counts the warnings logged while enabling: the
		// pieces of the split, minus one.
		assertEquals(8, out.toString("UTF-8").split("WARNING\\] AntiSlangPlus Trobleshooter").length - 1);
		String text = new String(Files.readAllBytes(config.toPath()), "UTF-8");
		// slang-message keeps its apostrophe, while the three other values lose theirs.
		for (String line : new String[] {"  title-msg: Dont", "  prefix: Its", "  subtitle-msg: wont", "  slang-message: Can't"}) {
			assertTrue(line, text.contains(line + "\n"));
		}
		String shown = type("join Alice", "chat Alice omg");
		assertTrue(shown, shown.contains("[Alice] title: Dont\n") && shown.contains("[Alice] subtitle: wont\n"));
	}

	@Test
	public void slangWordsMatchWhateverTheirCase() throws Exception {
		enable("general:", "  slang-words:", "  - LOL:laughing out loud", "  - wtf");
		String shown = type("join Alice", "chat Alice lol LOL wtf");
		// Both cases of lol are replaced, and wtf, listed with no replacement text, becomes empty,
		// which leaves the trailing space; the leading newline makes the match a whole line.
		assertTrue(shown, shown.contains("\n[Alice] chat: <Alice> laughing out loud laughing out loud \n"));
	}
}
