package com.calrolia.mobile.data.source.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calrolia.mobile.utils.QeonDaoGenerator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;

/** The schema tool, run from a folder that has app/src/main/java, writes an entity and a DAO per entity. */
public class QeonDaoGeneratorTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void writesOneEntityAndOneDaoPerEntity() throws Exception {
        File root = folder.getRoot();
        assertTrue(new File(root, "app/src/main/java").mkdirs());
        // The tool writes relative to the working directory, so it runs in its own process there.
        Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-cp", System.getProperty("java.class.path"), QeonDaoGenerator.class.getName())
                .directory(root).inheritIO().start();
        assertEquals(0, process.waitFor());

        File out = new File(root, "app/src/main/java/com/calrolia/mobile/data/source/local/generated");
        String[] daos = out.list((dir, name) -> name.endsWith("Dao.java"));
        assertEquals(62, daos.length);
        for (String dao : daos) {
            assertTrue(dao, new File(out, dao.replace("Dao.java", ".java")).isFile());
        }
        assertTrue(new File(out, "DaoMaster.java").isFile());
        assertTrue(new File(out, "DaoSession.java").isFile());
        assertEquals(62 * 2 + 2, out.list().length);
    }
}
