/*
 * Deletes archived log files under the file name pattern's directory in three passes. The first
 * removes files dated before a cutoff set maxHistory periods back. The second runs when
 * totalSizeCap is positive and removes files past the cap in the sorter's order. The last removes
 * directories left empty. Dates come from parsing each name with dateParser and are compared after
 * cal normalizes them. File access goes through fileOps. clean runs on the calling thread, and
 * cleanAsync submits the same work to the context's scheduled executor.
 */
package com.app.sdk;

import ch.qos.logback.core.rolling.helper.ArchiveRemover;
import ch.qos.logback.core.rolling.helper.FileFinder;
import ch.qos.logback.core.rolling.helper.FileNamePattern;
import ch.qos.logback.core.spi.ContextAwareBase;

import ch.qos.logback.core.rolling.helper.RollingCalendar;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Future;

public class TimeBasedArchiveRemover extends ContextAwareBase implements ArchiveRemover {

    final private FileSystemOps fileOps;

    public final FileNamePattern fileNamePattern;


    final private RollingCalendar cal;

    /**
     * How old archive files should be kept?
     */
    private int maxHistory = 0;

    /**
     * What is the total size cap for the archive?
     */
    private long totalSizeCap = 0L;

    private final DateParser dateParser;
    private final ArchiveSorter archiveSorter;

    public TimeBasedArchiveRemover(FileNamePattern fileNamePattern, RollingCalendar rc, FileSystemOps fileOps) {
        this.fileNamePattern = fileNamePattern;
        this.cal = rc;
        this.fileOps = fileOps;
        this.dateParser = new DateParser(fileNamePattern);
        this.archiveSorter = new ArchiveSorter(dateParser, new ArchiveComparator(fileNamePattern));
    }

    private List<String> listArchiveFiles() {
        return new FileFinder(fileOps).findFiles(fileNamePattern.getDirectory());
    }

    /**
     * Accepts a name when its normalized date is strictly earlier than the normalized end of the
     * period reached by stepping maxHistory periods back from now; with daily periods and
     * maxHistory 7, a file dated eight days back is accepted.
     */
    private FilenameFilter createExpiredFilter(final Date now) {

        return new FilenameFilter()

        {
            @Override
            public boolean accept(File f, String s) {

                Date date = dateParser.parse(s);
                Date nowDate = cal.normalizeDate(date);

                Date endInclusive = cal.getEndOfNextNthPeriod(now, -maxHistory);

                int result = nowDate.compareTo(cal.normalizeDate(endInclusive));
                if (result < 0) {
                    return true;
                }

                return false;
            }
        };
    }

    /**
     * Walks files in archiveSorter order with a running total and deletes each file that would
     * lift the total above totalSizeCap. A deleted file's size still counts toward the total, so
     * once the cap is passed every later file is deleted too: with a cap of 100 and sizes 60, 50,
     * 30, the 60 stays and the other two are deleted. A failed delete counts as size 0 in both
     * sums.
     */
    private void removeExcessFiles(List<String> logFileList) {
        String[] logFileArray = new String[logFileList.size()];
        logFileList.toArray(logFileArray);

        archiveSorter.sort(logFileArray);

        long cumulative = 0;
        long totalRemoved = 0;

        for (String entry : logFileArray) {
            File f = new File(entry);
            long size = fileOps.length(f);

            if (cumulative + size > totalSizeCap) {
                String msg = "Deleting [" + f + "]" + " of size " + new FileSizeFormatter(size);
                addInfo(msg);
                if (!deleteFile(f)) {
                    size = 0;
                }
                totalRemoved += size;
            }
            cumulative += size;
        }
        addInfo("Removed  " + new FileSizeFormatter(totalRemoved) + " of files");
    }

    private boolean deleteFile(File file) {
        addInfo("deleting " + file);
        boolean result = fileOps.delete(file);
        if (!result)
            addWarn("cannot delete " + file);
        return result;
    }

    /**
     * Iterates over a copy so it can remove accepted names from the caller's list; afterwards that
     * list holds only unexpired files, which clean passes to the size-cap pass.
     */
    private List<String> removeMatching(List<String> fileNameList, FilenameFilter fileNameFilter) {
        List<String> matchingFileList = new ArrayList<String>();
        final String[] fileNames = fileNameList.toArray(new String[fileNameList.size()]);

        for (String fileName : fileNames) {
            if (fileNameFilter.accept(null, fileName)) {
                matchingFileList.add(fileName);
                fileNameList.remove(fileName);
            }
        }
        return matchingFileList;
    }

    /**
     * Marks a directory when it has no entries, or when its single entry is the directory marked
     * just before it, so a parent that holds only a marked child is marked too. Reversing the list
     * lets the child be checked first, and the result keeps marking order, so children are deleted
     * before parents.
     */
    private List<String> findEmptyDirectories() {
        // find empty directories, depth first
        List<String> directories = new FileFinder(fileOps).findDirs(fileNamePattern.getDirectory());
        Collections.reverse(directories);
        ArrayDeque<String> dirsToDelete = new ArrayDeque<String>();

        for (String directory : directories) {

            int fileCount = fileOps.listFiles(new File(directory), null).length;
            boolean dirHasLeastOneFile = fileCount != 0;
            boolean atLeastOneEmptyDirHasBeenDetected = (fileCount == 1 && dirsToDelete.size() > 0
                    && new File(dirsToDelete.peekLast()).equals(fileOps.listFiles(new File(directory), null)[0]));
            if (!dirHasLeastOneFile || atLeastOneEmptyDirHasBeenDetected) {
                final String emptyDir = directory;

                dirsToDelete.add(emptyDir);
            }

        }
        return Arrays.asList(dirsToDelete.toArray(new String[0]));
    }

    @Override
    public void clean(Date now) {
        // find all log files which are old enough to be deleted

        List<String> matchingFileList = listArchiveFiles();
        List<String> expiredFileList = removeMatching(matchingFileList, createExpiredFilter(now));

        // delete old log files
        for (String pathString : expiredFileList) {
            File file = new File(pathString);
            deleteFile(file);
        }

        // optional size cap on total size of all archived log files
        if (totalSizeCap != 0 && totalSizeCap > 0) {
            removeExcessFiles(matchingFileList);
        }

        // This runs after the deletions, so it sees directories that were just emptied.
        for (String emptyDir : findEmptyDirectories()) {
            deleteFile(new File(emptyDir));

        }
    }

    @Override
    public void setTotalSizeCap(long totalSizeCap) {
        this.totalSizeCap = totalSizeCap;
    }

    @Override
    public void setMaxHistory(int maxHistory) {
        this.maxHistory = maxHistory;
    }

    @Override
    public Future<?> cleanAsync(Date startTime) {
        ArchiveRemovalTask ar = new ArchiveRemovalTask(startTime);

        Future<?> future = context.getScheduledExecutorService().submit(ar);
        return future;
    }
    @Override
    public String toString() {
        return "c.q.l.core.rolling.helper.TimeBasedArchiveRemover";
    }

    /**
     * Runs clean on the executor thread with the date captured when the task was submitted.
     */
    public class ArchiveRemovalTask implements Runnable {

        public Date date;

        public ArchiveRemovalTask(Date date) {
            this.date = date;
        }

        @Override
        public void run() {
            clean(date);
        }
    }
}
