package com.solneria.hotsources.bean;

import java.util.ArrayList;

/** One side of a hot-update comparison: file names, or their MD5s, index-aligned with the other. */
public class CompareList extends ArrayList<String> {
}
