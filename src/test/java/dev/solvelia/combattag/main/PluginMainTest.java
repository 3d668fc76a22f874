/*
 * Drives the plugin through Bukkit.run lines and scheduler ticks, checking printed output: start
 * deletes Config.yml, buffers System.out and loads the plugin from classes, so each test starts
 * from fresh defaults; run clears the buffer, runs lines, then ticks.
 */
package dev.solvelia.combattag.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PluginMainTest {

    private static final Path CONFIG = Path.of("plugins/CombatTag 1.0/Config.yml");

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    @BeforeEach
    void start() throws Exception {
        Files.deleteIfExists(CONFIG);
        System.setOut(new PrintStream(out));
        Bukkit.load("classes");
    }

    private String run(int ticks, String... lines) {
        out.reset();
        for (String line : lines) {
            Bukkit.run(line);
        }
        for (int i = 0; i < ticks; i++) {
            Bukkit.getScheduler().tick();
        }
        return out.toString().trim();
    }

    @Test
    void aLaterStartKeepsTheEditedFile() throws Exception {
        // Loading again must read the edited 7 from disk rather than restore the default 10.
        Files.writeString(CONFIG, Files.readString(CONFIG).replace("time: 10", "time: 7"));
        Bukkit.load("classes");
        assertTrue(run(0, "hit Steve").contains("§67§c"));
    }

    @Test
    void aNumberSetsTheTagLengthAndAWordSetsNothing() throws Exception {
        // combattag 3 prints nothing; combattag three throws, which dispatch turns into the
        // internal-error line, and the hit still shows 3.
        assertTrue(run(0, "combattag 3", "combattag three", "hit Steve").matches("An internal error occurred.*\\s.*§63§c.*"));
        assertTrue(Files.readString(CONFIG).contains("time: 3"));
    }

    @Test
    void theWordsAfterTheKeyBecomeThatMessage() {
        run(0, "combattag ondamage &aHit {time}", "combattag over over", "combattag onteleport Wait");
        assertTrue(run(0, "hit Steve", "tp Steve").startsWith("[Steve] §aHit 10\n[Steve] Wait\n"));
        // 200 ticks are the default 10 seconds at 20 ticks each; the tag then ends with the
        // message set by combattag over over.
        assertEquals("[Steve] over", run(200));
    }

    @Test
    void aSenderWithoutAdminIsRefused() {
        assertEquals("[Alex] You don't have permission.", run(0, "as Alex combattag 5"));
        assertTrue(run(0, "hit Steve").contains("§610§c"));
    }

    @Test
    void onlyMeleeHitsTag() {
        assertEquals("Steve teleported", run(0, "hit Steve FALL", "tp Steve"));
        assertTrue(run(0, "hit Steve ENTITY_SWEEP_ATTACK", "tp Steve").endsWith("cancelled"));
    }

    @Test
    void theTagEndsAfterTimeTimesTwentyTicks() throws Exception {
        // Hits at tick 0 and 10: Steve is still tagged at tick 29 and freed at tick 30, 20 ticks
        // after the second hit.
        run(10, "combattag 1", "hit Steve");
        Thread.sleep(2);
        assertTrue(run(19, "hit Steve", "tp Steve").endsWith("cancelled"));
        assertEquals("[Steve] §eYou are no longer in combat.", run(1));
        assertEquals("Steve teleported", run(0, "tp Steve"));
    }

    @Test
    void commandAndPluginTeleportsAreBlockedWhileTagged() {
        run(0, "hit Steve", "hit Alex", "perm Alex combattag.bypass");
        // Either 9 or 10 is accepted as the time shown; Alex's bypass permission lets his teleport
        // through below.
        assertTrue(run(0, "tp Steve", "tp Steve PLUGIN").matches("(?s).*wait §6(9|10)§c .*cancelled.*cancelled"));
        assertEquals("Steve teleported\nAlex teleported", run(0, "tp Steve ENDER_PEARL", "tp Alex"));
    }
}
