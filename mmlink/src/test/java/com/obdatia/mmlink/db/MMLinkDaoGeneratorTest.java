/*
 * Runs MMLinkDaoGenerator's main in a separate JVM with the test's class path. It starts from a
 * run folder placed next to a prepared MMlink/app/src/main/java-gen, so the generator's relative
 * output path resolves. The test checks that the process exits with 0 and that exactly six
 * greenDAO sources are written under com/obdatia/greendao.
 */
package com.obdatia.mmlink.db;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The generator as the command runs it: its own JVM, in a folder where its output path
 * ../MMlink/app/src/main/java-gen exists.
 */
public class MMLinkDaoGeneratorTest {

    /**
     * A fresh folder for each test, which JUnit deletes afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void generatorWritesTheDaoSources() throws Exception {
        File out = new File(tmp.getRoot(), "MMlink/app/src/main/java-gen");
        // mkdirs is true only if the folders were created. newFolder makes the working folder
        // beside them, so ../MMlink from there lands in out's tree.
        assertTrue(out.mkdirs() && tmp.newFolder("run").isDirectory());
        // Uses the running JVM's java binary and class path, so the child sees the same classes.
        // Output and errors are merged into one log file, so the child never blocks on a full
        // pipe.
        Process generator = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("java.class.path"), MMLinkDaoGenerator.class.getName())
                .directory(new File(tmp.getRoot(), "run")).redirectErrorStream(true)
                .redirectOutput(new File(tmp.getRoot(), "generator.log")).start();
        assertEquals(0, generator.waitFor());
        // Sorted because File.list gives no guaranteed order.
        String[] written = new File(out, "com/obdatia/greendao").list();
        Arrays.sort(written);
        assertEquals("[DaoMaster.java, DaoSession.java, TabLayoutEntity.java, TabLayoutEntityDao.java, ToolBarEntity.java, ToolBarEntityDao.java]",
                Arrays.toString(written));
    }
}
