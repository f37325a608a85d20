/*
 * Lists the class names in the app's dex files that start with a prefix, ignoring case. It does
 * this by reading private fields of the platform class loader through reflection:
 * BaseDexClassLoader.pathList, that object's dexElements array, and each element's dexFile.
 * findClassNames gathers matches from every element into a set, so a name found in two dex files
 * appears once. Any reflection failure is rethrown wrapped in DexScanException.
 */
package com.privador.android.sdk;

import android.content.Context;

import dalvik.system.BaseDexClassLoader;
import dalvik.system.DexFile;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class DexClassFinder {

    static class DexScanException extends RuntimeException {

        DexScanException(Exception e) {
            super(e);
        }

    }

    private List<String> findDexEntries(
        String namePrefix,
        Object dexPathElement
    ) throws IllegalAccessException, NoSuchFieldException {
        List<String> result = new ArrayList<>();

        Field dexFileField =
            dexPathElement.getClass().getDeclaredField("dexFile");

        // The field is private, so setAccessible is needed before get; if a platform has no field
        // of this name, NoSuchFieldException is thrown and findClassNames wraps it.
        dexFileField.setAccessible(true);

        Object dexPathFile =
            dexFileField.get(dexPathElement);

        if (dexPathFile != null) {
            Collections.list(((DexFile) dexPathFile).entries()).forEach(en -> {
                // Both sides are lower-cased, so the prefix "com.Example." matches the entry
                // "com.example.Foo".
                if (en.toLowerCase().startsWith(namePrefix.toLowerCase())) {
                    result.add(en);
                }
            });
        }

        return result;
    }

    public Set<String> findClassNames(
        Context ctx,
        String namePrefix
    ) {
        Set<String> res = new HashSet<>();
        // This loader must be a BaseDexClassLoader; if it is not, reading pathList from it fails,
        // and that error is wrapped like any other.
        ClassLoader classLoader = ctx.getClassLoader();
        try {
            Field pathListField =
                BaseDexClassLoader.class.getDeclaredField("pathList");
            pathListField.setAccessible(true);

            Object pathList = pathListField.get(classLoader);

            Field dexElementsField =
                pathList.getClass().getDeclaredField("dexElements");
            dexElementsField.setAccessible(true);

            Object[] dexElements = (Object[]) dexElementsField.get(pathList);

            for (Object dexElement : dexElements) {
                List<String> dexEntries = findDexEntries(namePrefix, dexElement);
                res.addAll(dexEntries);
            }
        } catch (Exception e) {
            throw new DexScanException(e);
        }

        return res;
    }
}
