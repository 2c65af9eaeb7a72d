/*
 * Describes the device's displays as text for the crash report. describeDisplays gets the display
 * service name from a static DISPLAY_SERVICE field found by reflection on the context's class. It
 * calls getDisplays on that service reflectively and joins the describeDisplay output for each
 * display. describeDisplay writes height, width and, when reflection allows, rotation, each
 * prefixed by the display id. A failed reflective lookup is logged and gives an empty string;
 * other exceptions give "No Information".
 */
package com.naver.nelo.sdk.android.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DisplayUtil {
    public static String describeDisplay(Display display) throws Exception {
        DisplayMetrics displayMetrics = new DisplayMetrics();

        display.getMetrics(displayMetrics);

        StringBuilder displayDescription = new StringBuilder();

        // Output looks like "0.height: 1920, 0.width: 1080, 0.rotation: ROTATION_90\n". Only the
        // rotation part ends with a newline; without it the next display's text follows on the
        // same line.
        displayDescription.append(display.getDisplayId());
        displayDescription.append(".height: ");
        displayDescription.append(display.getHeight());
        displayDescription.append(", ");

        displayDescription.append(display.getDisplayId());
        displayDescription.append(".width: ");
        displayDescription.append(display.getWidth());
        displayDescription.append(", ");

        // Rotation is read through reflection; failures leave it out of the description
        try {
            StringBuilder rotationString = new StringBuilder();
            rotationString.append(display.getDisplayId());
            rotationString.append(".rotation: ");

            // Exceptions other than the reflection types caught below, such as a failed unboxing,
            // leave this method and reach the caller.
            int displayRotation = (Integer) display.getClass().getMethod("getRotation").invoke(display);

            // Values 0 to 3 get names; any other value is printed as a number, so 5 gives
            // "0.rotation: 5".
            switch (displayRotation) {
                case 0:
                    rotationString.append("ROTATION_0");
                    break;
                case 1:
                    rotationString.append("ROTATION_90");
                    break;
                case 2:
                    rotationString.append("ROTATION_180");
                    break;
                case 3:
                    rotationString.append("ROTATION_270");
                    break;
                default:
                    rotationString.append(displayRotation);
                    break;
            }

            rotationString.append('\n');
            displayDescription.append(rotationString);

        } catch (SecurityException e) {
            // ignore
        } catch (NoSuchMethodException e) {
            // ignore
        } catch (IllegalArgumentException e) {
            // ignore
        } catch (IllegalAccessException e) {
            // ignore
        } catch (InvocationTargetException e) {
            // ignore
        }

        return displayDescription.toString();
    }

    public static String describeDisplays(Context context) {
        StringBuilder displayDescription = new StringBuilder();

        try {
            Display[] displays = null;

            try {
                Class<?> context_class = context.getClass();
                // getField also finds inherited public fields, and get(null) works because the
                // field is static.
                Field serviceName = context_class.getField("DISPLAY_SERVICE");
                Object displayManager = context.getSystemService((String) serviceName.get(null));

                Method getDisplays = displayManager.getClass().getMethod("getDisplays");
                displays = (Display[]) getDisplays.invoke(displayManager);

            } catch (IllegalArgumentException e) {
                RuntimeUtils.logger.warn("DisplayUtil, Error while collecting DisplayManager data: ", e);
            } catch (SecurityException e) {
                RuntimeUtils.logger.warn("DisplayUtil, Error while collecting DisplayManager data: ", e);
            } catch (IllegalAccessException e) {
                RuntimeUtils.logger.warn("DisplayUtil, Error while collecting DisplayManager data: ", e);
            } catch (NoSuchFieldException e) {
                RuntimeUtils.logger.warn("DisplayUtil, Error while collecting DisplayManager data: ", e);
            } catch (NoSuchMethodException e) {
                RuntimeUtils.logger.warn("DisplayUtil, Error while collecting DisplayManager data: ", e);
            } catch (InvocationTargetException e) {
                RuntimeUtils.logger.warn("DisplayUtil, Error while collecting DisplayManager data: ", e);
            }

            // Displays stay null when the lookup failed, so the method then returns an empty
            // string.
            if (displays != null) {
                for (int i = 0, j = displays.length; i < j; i++) {
                    displayDescription.append(describeDisplay(displays[i]));
                }
            }
        } catch (Exception e) {
            return "No Information";
        }

        return displayDescription.toString();
    }
}
