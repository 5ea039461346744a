/*
 * Scans every .java file under src/main/java for R.drawable references, resolves each name in the
 * app's resources through Robolectric, and checks that the drawable, or each real child of a
 * container drawable, is a bitmap at most 48 by 48. The distinct names found are collected so the
 * last assert can require a minimum count, which fails the test if the scan finds too few
 * references.
 */
package com.aldebex.soldatro.fitboard.coach;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * The art that the app's code names (R.drawable...): each is a small image, or a selector or level
 * list of small images.
 */
@RunWith(RobolectricTestRunner.class)
public class CodeNamedDrawablesTest {

	@Test
	public void eachDrawableThatTheCodeNamesIsASmallImage() throws Exception {
		Application application = RuntimeEnvironment.getApplication();
		List<Path> sources;
		// The relative path resolves against the test's working directory; try-with-resources
		// closes the walk's stream.
		try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
			sources = files.filter(file -> file.toString().endsWith(".java")).collect(Collectors.toList());
		}
		Set<String> named = new HashSet<String>();
		for (Path source : sources) {
			// The lookbehind skips android.R.drawable names, which are platform resources, and \b
			// keeps longer identifiers that merely end in R from matching.
			Matcher name = Pattern.compile("(?<!android\\.)\\bR\\.drawable\\.(\\w+)")
					.matcher(new String(Files.readAllBytes(source), StandardCharsets.UTF_8));
			while (name.find()) {
				// getIdentifier returns 0 when no drawable has that name, which the next assert
				// reports with the name as its message.
				int id = application.getResources().getIdentifier(name.group(1), "drawable", application.getPackageName());
				assertNotEquals(name.group(1), 0, id);
				Drawable drawable = application.getDrawable(id);
				// For a selector or level list the children array can hold more slots than the
				// container fills, so only the first getChildCount entries are checked; any other
				// drawable is checked on its own.
				List<Drawable> images = drawable instanceof DrawableContainer
						? Arrays.asList(((DrawableContainer.DrawableContainerState) drawable.getConstantState()).getChildren())
								.subList(0, ((DrawableContainer.DrawableContainerState) drawable.getConstantState()).getChildCount())
						: Arrays.asList(drawable);
				for (Drawable image : images) {
					assertTrue(name.group(1), image instanceof BitmapDrawable && image.getIntrinsicWidth() <= 48
							&& image.getIntrinsicHeight() <= 48);
				}
				// A set, so a drawable named in several files counts once toward the total.
				named.add(name.group(1));
			}
		}
		// 89 images and 5 selectors or level lists
		assertTrue(named.size() >= 94);
	}
}
