/*
 * Finds filesystem entries for pattern paths through FileSystemOps. wrapWildcards marks segments
 * with optional PREFIX_MARK and SUFFIX_MARK groups. parseSegments makes each marked segment a
 * WildcardPathSegment and merges each run of unmarked segments into one LiteralPathSegment. The
 * first segment resolves to the starting entries, and recursion then tests one segment per
 * directory level. findFiles gathers every directory matched before the last segment, while
 * findDirs gathers only the entries matching the last segment.
 */
package com.app.sdk;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

//路径匹配器
public class PathMatcher {
    private FileSystemOps fileOps;
    private static final String PREFIX_MARK = "(?:\uFFFE)?";
    private static final String SUFFIX_MARK = "(?:\uFFFF)?";

    public PathMatcher(FileSystemOps fileSystemOps){
        this.fileOps = fileSystemOps;
    }

    //逐个segment匹配目录，收集每一层匹配到的目录，最后一个segment不参与匹配
    private void matchSegments(List<File> files, List<PathSegment> segments, int segmentIndex, List<File> fileList) {
        // The last segment is never tested here. Each matched directory is added before its
        // children are searched, so the list is in depth-first pre-order. Example: for [root, a,
        // b, c], directories matching a and the b directories under them are collected, and c is
        // ignored.
        if(segmentIndex >= segments.size()-1){
            return;
        }
        //遍历segment
        final PathSegment curSeg = segments.get(segmentIndex);
        for (File curFile : files) {
            if(!fileOps.isDirectory(curFile)){
                continue;
            }
            if(curSeg.matches(curFile)){
                fileList.add(curFile);
                List<File> subFiles = Arrays.asList(fileOps.listFiles(curFile,null));
                matchSegments(subFiles,segments, segmentIndex+1, fileList);
            }
        }
    }

    //逐个segment匹配目录，收集最后一个segment匹配到的文件
    private List<File> collectMatches(List<File> files, List<PathSegment> segments, int segmentIndex) {
        List<File> matchFiles = new ArrayList<>();
        final PathSegment curSeg = segments.get(segmentIndex);
        final int lastSegIndex = segments.size()-1;
        final List<File> subFiles = files;
        final Iterator<File> iterator = subFiles.iterator();
        //收集最后一个segment所有匹配的文件
        if(segmentIndex >= lastSegIndex){
            while (iterator.hasNext()) {
                File curSubFile = iterator.next();
                if(curSeg.matches(curSubFile)){
                    matchFiles.add(curSubFile);
                }
            }
            return matchFiles;
        }
        while (iterator.hasNext()) {
            File curSubFile = iterator.next();
            if(!fileOps.isDirectory(curSubFile)){
                continue;
            }
            if(curSeg.matches(curSubFile)){
                final List<File> childFiles = Arrays.asList(fileOps.listFiles(curSubFile,null));
                matchFiles.addAll(collectMatches(childFiles, segments, segmentIndex + 1));
            }
        }
        return matchFiles;
    }

    /**
     * 给每个非空的段落加上通配标记
     */
    public static String wrapWildcards(String path) {
        String separator = File.separator;
        if(path.contains(separator)){
            // split drops trailing empty strings, so "a/b/" comes back without its trailing
            // separator.
            String[] segs = path.split(separator);
            for (int i = 0;i < segs.length;i++) {
                String curSeg = segs[i];
                // An empty segment, such as the one before a leading separator, stays unwrapped,
                // so the join restores the leading separator.
                if(curSeg.length() > 0){
                    segs[i] = PREFIX_MARK+curSeg+SUFFIX_MARK;
                }
            }
            return TextUtils.join(File.separator,segs);
        }else{
            // Without a separator, the whole string is wrapped, even an empty one.
            return PREFIX_MARK+path+SUFFIX_MARK;
        }
    }

    private List<String> toAbsolutePaths(List<File> files) {
        List<String> paths = new ArrayList<>();
        for (File file : files) {
            paths.add(file.getAbsolutePath());
        }
        return paths;
    }

    public static String stripMarks(String seg){
        // replace works on literal text, not a regex, and removes every occurrence of each mark.
        return seg.replace(PREFIX_MARK,"").replace(SUFFIX_MARK,"");
    }

    /**
     * @param patternPath 模式路径
     */
    public List<String> findFiles(String patternPath){
        List<PathSegment> segments = parseSegments(patternPath);
        PathSegment firstSegment = segments.get(0);
        List<File> fileList = new ArrayList<>();
        // Starts at index 1 because resolve has already used segment 0. With only one segment, the
        // result is empty.
        matchSegments(firstSegment.resolve(fileOps),segments,1, fileList);
        return toAbsolutePaths(fileList);
    }

    /**
     * @param patternPath 模式路径
     */
    public List<String> findDirs(String patternPath){
        List<PathSegment> segments = parseSegments(patternPath);
        PathSegment firstSegment = segments.get(0);
        // segments.get(1) inside collectMatches needs at least two parsed segments.
        List<File> fileList = collectMatches(firstSegment.resolve(fileOps), segments, 1);
        return toAbsolutePaths(fileList);
    }

    public List<PathSegment> parseSegments(String patternPath){
        final List<PathSegment> segments = new ArrayList<>();
        List<String> segmentNames = new ArrayList<>();
        String separator = File.separator;
        String[] segmentStrArray = patternPath.split(separator);
        for (String segmentStr : segmentStrArray) {
            // A segment is a wildcard only when it contains both marks.
            boolean isWildcardSeg = segmentStr.contains(PREFIX_MARK) && segmentStr.contains(SUFFIX_MARK);
            String stripSeg = stripMarks(segmentStr);
            if(isWildcardSeg){
                // Example: "/sdcard/" followed by a wrapped "log" splits into "", "sdcard" and the
                // marked part. The first two are buffered, then flushed as Literal("/sdcard")
                // before Wildcard("log").
                if(!segmentNames.isEmpty()){
                    String segmentName = TextUtils.join(separator, segmentNames);
                    segments.add(new LiteralPathSegment(segmentName));
                    segmentNames.clear();
                }
                segments.add(new WildcardPathSegment(stripSeg));
            }else{
                segmentNames.add(stripSeg);
            }
        }
        // Flushes the literal run left after the last wildcard.
        if(!segmentNames.isEmpty()){
            String segmentName = TextUtils.join(separator, segmentNames);
            segments.add(new LiteralPathSegment(segmentName));
        }
        return segments;
    }
}
