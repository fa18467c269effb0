/*
 * Shared, mutable list of room type kinds; null until assigned.
 */
package com.ralreno.oncon.app.im;

import com.ralreno.oncon.api.RoomTypeKind;

import java.util.List;

public class Constant {

    public static List<RoomTypeKind> groupTypeList;
}
