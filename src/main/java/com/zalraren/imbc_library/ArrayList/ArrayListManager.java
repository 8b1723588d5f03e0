/*
 * Helpers that trim a list of string maps to its newest entries and step forward or backward
 * through an array with wrap-around. The position helpers copy the array into a fresh ArrayList
 * with getCloneObject and test bounds on that copy, so the array itself is never changed. Each
 * public method catches exceptions and returns its default (false, 0 or the input) instead of
 * throwing.
 */
package com.zalraren.imbc_library.ArrayList;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Map;

public class ArrayListManager {
    private String TAG = "ArrayListManager";
    /**
     * Created on the first shared() call; later calls ignore their activity argument, and no
     * method here reads the stored activity.
     */
    private static ArrayListManager _shared;
    private Activity _activity = null;

    public ArrayListManager(Activity activity) {
        this._activity = activity;
    }

    public static ArrayListManager shared(Activity activity) {
        if (_shared == null) _shared = new ArrayListManager(activity);
        return _shared;
    }

    /**
     * Changes the given list in place and returns that same object; a null list comes back as
     * null.
     */
    public ArrayList<Map<String, String>> setLimitSizeArrayList(ArrayList<Map<String, String>> _list, int size) {
        try {
            if (_list != null) {
                int orgSize = _list.size();
                if (orgSize > size) {
                    // Removes from the front, highest index first, so the lower indices still
                    // point at the right items: with 7 items and size 5, i runs 1 then 0, leaving
                    // the last five.
                    for (int i = orgSize - size - 1; i >= 0; i--) {
                        _list.remove(i);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return _list;
    }

    /**
     * A null or empty array yields an empty list, never null, so the null checks in the callers
     * always pass.
     */
    public ArrayList<Object> getCloneObject(Object[] _arrObject) {
        ArrayList<Object> list = new ArrayList<>();
        try {
            if (_arrObject != null) {
                if (_arrObject.length > 0) {
                    for (int i = 0; i < _arrObject.length; i++) {
                        list.add(_arrObject[i]);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public boolean hasNextObject(Object[] _arrObject, int _nCurPosition) {
        boolean result = false;
        try {
            ArrayList<Object> list = getCloneObject(_arrObject);
            if (list != null) {
                // True only when a later index exists: with 3 items, positions 0 and 1 have a
                // next, position 2 does not.
                if (list.size() - 1 > _nCurPosition)
                    result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public int getNextObjectPosition(Object[] _arrObject, int _nCurPosition) {
        int position = 0;
        try {
            // Wraps to the start: at the last index, or with an empty or null array, the result is
            // 0.
            if (hasNextObject(_arrObject, _nCurPosition)) {
                position = _nCurPosition + 1;
            } else {
                position = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return position;
    }

    public boolean hasPrevObject(Object[] _arrObject, int _nCurPosition) {
        boolean result = false;
        try {
            ArrayList<Object> list = getCloneObject(_arrObject);
            if (list != null) {
                // Depends only on the position; the array's length is not consulted.
                if (_nCurPosition > 0)
                    result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public int getPrevObjectPosition(Object[] _arrObject, int _nCurPosition) {
        int position = 0;
        try {
            ArrayList<Object> list = getCloneObject(_arrObject);
            if (hasPrevObject(_arrObject, _nCurPosition)) {
                position = _nCurPosition - 1;
            } else {
                // Wraps to the end: from position 0 of a 4-item array this returns 3; for an empty
                // or null array it returns -1.
                position = list.size() - 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return position;
    }
}
