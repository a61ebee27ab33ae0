package com.galridex.kabedon;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;

import com.galridex.gameengine.CommonFunction;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the program: Robolectric is the Android host that takes AppActivity through create,
 * start, resume and visible. Then the CommonFunction calls given in the system property "calls"
 * (a method's name, then its arguments, separated by spaces) are made one after another, as the
 * native game makes them, and each result is printed. Last, the views on the screen are printed
 * with their visibility. Run it with: mvn -q test -Dtest=Launcher -Dcalls="..."
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void start() throws Exception {
		// A device's active network names its type; Robolectric's default one does not.
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(wifi);
		// The network must be set before setup(), because the activity may look at it while it is
		// being created.
		Robolectric.buildActivity(AppActivity.class).setup();
		System.out.println("AppActivity started");

		// Trimming first means only a blank or absent property yields an empty word (for "", split
		// gives [""]). Removing it then leaves no calls to make.
		List<String> words = new ArrayList<String>(Arrays.asList(System.getProperty("calls", "").trim().split("\\s+")));
		words.remove("");
		while (!words.isEmpty()) {
			// Each call takes its name, then exactly as many following words as the method has
			// parameters. Too few words left makes remove(0) throw IndexOutOfBoundsException.
			String name = words.remove(0);
			// With overloads, the first method of that name in getMethods() order is used, and
			// that order is not specified.
			Method method = find(name);
			Class<?>[] types = method.getParameterTypes();
			Object[] args = new Object[types.length];
			for (int i = 0; i < types.length; i++) {
				args[i] = convert(types[i], words.remove(0));
			}
			// The null receiver only works for static methods. An instance method would throw
			// NullPointerException here.
			Object result = method.invoke(null, args);
			// Runs work the call posted to the main thread, so its effects show before the result
			// line and the final view listing.
			shadowOf(Looper.getMainLooper()).idle();
			System.out.println(name + Arrays.toString(args) + " -> " + (method.getReturnType() == void.class ? "done" : result));
		}

		// mViews holds one root view per window, so dialogs and popups are listed as well as the
		// activity.
		List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
		for (View root : roots) {
			print(root, "");
		}
	}

	private static Method find(String name) {
		for (Method method : CommonFunction.class.getMethods()) {
			if (method.getName().equals(name)) {
				return method;
			}
		}
		throw new IllegalArgumentException("CommonFunction has no method " + name);
	}

	private static Object convert(Class<?> type, String word) {
		// A malformed number throws NumberFormatException. A boolean is true only for "true" in
		// any case, and false for any other word. Every other type gets the word itself, which
		// only suits String parameters.
		if (type == int.class) return Integer.valueOf(word);
		if (type == long.class) return Long.valueOf(word);
		if (type == float.class) return Float.valueOf(word);
		if (type == boolean.class) return Boolean.valueOf(word);
		return word;
	}

	private static void print(View view, String indent) {
		// Any value that is neither VISIBLE nor INVISIBLE prints as gone.
		String visibility = view.getVisibility() == View.VISIBLE ? "visible"
				: view.getVisibility() == View.INVISIBLE ? "invisible" : "gone";
		System.out.println(indent + view.getClass().getName() + " " + visibility);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent + "  ");
			}
		}
	}
}
