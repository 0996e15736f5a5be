/*
 * Drives the render workflows of the main window end to end and checks the videos ffmpeg writes.
 * Helpers build input in the @TempDir folder: JPEG sequences, sequences exported with a
 * .lrt/.lrtexport link back to a photo folder, and raw files that wrap a JPEG preview in a minimal
 * TIFF. Tests start an action through TestStart.later so the test thread stays free to find the
 * modal dialog it opens. They set options on the event thread through recursive button, combo and
 * field searches, click Render, then wait for the file and for the window to go idle before
 * probing it. Render settings are static on SolvaZoMain and shared by all tests, so a test that
 * changes them restores them.
 */
package solvazo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import app.ui2.WorkflowState;
import solvazo.tools.dirChooser.swing.JDirectoryChooser;

/** Render video, preview video, rendered videos, render requests: ffmpeg runs. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class RenderJobsTest {

	@TempDir
	File dir;

	/**
	 * Runs before every test because these static flags persist across tests; without it a
	 * finished render would try to reveal the file and play a sound.
	 */
	@BeforeEach
	void noRevealNoSound() {
		// there is no file manager to reveal in here, and no sound device
		SolvaZoMain.renderReveal = false;
		SolvaZoMain.renderSound = false;
	}

	/**
	 * Creates the folder and writes one dated JPEG per frame. Frame i gets grey 40 + 60 * i and
	 * seconds "3" + i, so frames 0..2 get greys 40, 100 and 160 and times 10:20:30 to 10:20:32;
	 * with more than ten frames the seconds field would stop being a valid time.
	 */
	private static File sequence(File parent, String name, int frames) throws Exception {
		final File seq = new File(parent, name);
		seq.mkdir();
		for (int i = 0; i < frames; i++) {
			TestStart.jpeg(seq, "f" + i + ".jpg", 40 + 60 * i, "2021:06:15 10:20:3" + i);
		}
		return seq;
	}

	/** A raw file (TIFF-based .arw) holding only an embedded JPEG preview, as exiftool reads it. */
	private static File raw(File dir, String name, int grey) throws Exception {
		// The JPEG is only a source of bytes: it is read and deleted, so the folder ends up
		// holding just the raw file.
		final File jpg = TestStart.jpeg(dir, name + ".jpg", grey, "2021:06:15 10:20:30");
		final byte[] preview = Files.readAllBytes(jpg.toPath());
		jpg.delete();
		// Layout is 8 header bytes, a 2-byte entry count, three 12-byte entries and a 4-byte
		// next-directory offset: 8 + 2 + 36 + 4 = 50, which is where the preview bytes start and
		// why the buffer is 50 bytes longer than the preview.
		final ByteBuffer b = ByteBuffer.allocate(50 + preview.length).order(ByteOrder.LITTLE_ENDIAN);
		// Little-endian TIFF header ("II", 42) pointing to the first directory at offset 8, which
		// holds three entries.
		b.put(new byte[] {'I', 'I', 42, 0}).putInt(8).putShort((short) 3);
		b.putShort((short) 0x103).putShort((short) 3).putInt(1).putInt(6);
		// This entry holds 50, the offset of the preview, and the next one holds its length, so a
		// reader following them lands on the embedded JPEG.
		b.putShort((short) 0x201).putShort((short) 4).putInt(1).putInt(50);
		b.putShort((short) 0x202).putShort((short) 4).putInt(1).putInt(preview.length);
		// A zero next-directory offset ends the chain after this single directory.
		b.putInt(0).put(preview);
		final File f = new File(dir, name);
		Files.write(f.toPath(), b.array());
		return f;
	}

	private static ActionEvent event(Object source, String command) {
		return new ActionEvent(source, ActionEvent.ACTION_PERFORMED, command);
	}

	/** The first button inside the container whose text starts with the given words (on the event thread). */
	private static AbstractButton button(Container c, String words) {
		for (java.awt.Component child : c.getComponents()) {
			if (child instanceof AbstractButton && ((AbstractButton) child).getText() != null && ((AbstractButton) child).getText().startsWith(words)) {
				return (AbstractButton) child;
			}
			final AbstractButton found = child instanceof Container ? button((Container) child, words) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The combo box inside the container that offers the item (on the event thread). */
	private static JComboBox<?> combo(Container c, String item) {
		for (java.awt.Component child : c.getComponents()) {
			if (child instanceof JComboBox) {
				final JComboBox<?> box = (JComboBox<?>) child;
				for (int i = 0; i < box.getItemCount(); i++) {
					if (item.equals(box.getItemAt(i))) {
						return box;
					}
				}
			}
			final JComboBox<?> found = child instanceof Container ? combo((Container) child, item) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The text of the first text field inside the container that starts with the prefix (on the event thread). */
	private static String field(Container c, String prefix) {
		for (java.awt.Component child : c.getComponents()) {
			if (child instanceof JTextField && ((JTextField) child).getText().startsWith(prefix)) {
				return ((JTextField) child).getText();
			}
			final String found = child instanceof Container ? field((Container) child, prefix) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static JDialog renderDialog() throws Exception {
		return TestStart.dialog(Messages.getString("DIALOG.TITLE.RENDER.VIDEO"));
	}

	/** What ffmpeg tells of the video: codec and size. */
	private static String probe(File video) throws Exception {
		// With only an input and no output, ffmpeg prints the stream description and exits with an
		// error; the error stream is merged into the read output and the exit code is ignored,
		// since only the text matters.
		final Process p = new ProcessBuilder("/usr/local/bin/ffmpeg", "-hide_banner", "-i", video.getPath()).redirectErrorStream(true).start();
		final String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		p.waitFor();
		return out;
	}

	/** Picks the folders in the open folder chooser and presses OK, as a click in its tree does. */
	private static void choose(String title, File... folders) throws Exception {
		final JDialog chooser = TestStart.dialog(title);
		TestStart.onEdt(() -> {
			TestStart.find(chooser, JDirectoryChooser.class, null).setSelectedFiles(folders);
			return null;
		});
		TestStart.click(chooser, "OK");
	}

	private static void hide(JDialog d) throws Exception {
		TestStart.onEdt(() -> {
			d.setVisible(false);
			return null;
		});
	}

	/** An intermediary sequence LRT_<name> exported from the photo folder <name>, as the catalog plug-in leaves it. */
	private File exported(String name, int frames) throws Exception {
		final File photos = sequence(dir, name, 1);
		final File seq = sequence(dir, "LRT_" + name, frames);
		new File(seq, ".lrt").mkdir();
		final java.util.Properties p = new java.util.Properties();
		p.setProperty("originalPath", photos.getPath());
		try (java.io.OutputStream out = new java.io.FileOutputStream(new File(seq, ".lrt/.lrtexport"))) {
			p.store(out, null);
		}
		return seq;
	}

	@Test
	void renderDialogRendersTheChosenSequenceWithTheChosenSizeAndRate() throws Exception {
		final File seq = exported("Sun", 3);
		final File photos = new File(dir, "Sun");
		final MainWindow w = TestStart.open(photos);
		// Started later because the action opens a modal dialog and would block the test thread
		// until the dialog closes.
		TestStart.later(() -> w.actions.renderAction.actionPerformed(event(w, "RENDER")));
		final JDialog d = renderDialog();
		TestStart.click(d, Messages.getString("CHOOSE"));
		choose(Messages.getString("CHOOSE.PATH.WITH.IMAGE.SEQUENCE"), seq);
		// The dialog fills in the chosen folder asynchronously, so the test waits for a text field
		// holding its path before touching the options.
		TestStart.waitFor(() -> TestStart.find(d, JTextField.class, seq.getPath()) != null, "the chosen sequence in the dialog");
		final File video = new File(dir, "Sun_h264-420_720p_25_MQ.mp4");
		// The expected name joins the sequence name without its LRT_ prefix, codec and
		// subsampling, 720p, 25 fps and MQ for the medium quality chosen; comparing it with the
		// output field shows the field follows the options set in the same event-thread block.
		assertEquals(video.getPath(), TestStart.onEdt(() -> {
			button(d, "<html>720p").setSelected(true);
			combo(d, "25").setSelectedItem("25");
			TestStart.find(d, AbstractButton.class, Messages.getString("RENDER.MEDIUM")).setSelected(true);
			button(d, Messages.getString("CONSTRAIN.16.9")).setSelected(true);
			return field(d, dir.getPath() + File.separator);
		}));

		TestStart.click(d, Messages.getString("RENDER"));

		// The file appears once encoding writes it; waitIdle then lets the window finish its
		// follow-up work before ffprobe-style checks and the link assertions run.
		TestStart.waitFor(video::exists, "the video");
		TestStart.waitIdle(w);
		final String info = probe(video);
		assertTrue(info.contains("Video: h264") && info.contains("1280x720") && info.contains("25 fps"), info);
		assertFalse(d.isVisible());
		// the video is linked to the photo folder it came from, which is the open one
		assertEquals(Arrays.asList(video.getPath()), Arrays.asList(w.photoList.getProperties().getValues("array.Render.File")));
		assertEquals(Arrays.asList(video.getPath()), Arrays.asList(WorkflowState.readRenderFiles(photos)));
		assertTrue(w.getRenderedVideosButton().isVisible(), "rendered-videos button");
	}

	/** Just Render on the open folder, as its menu item does; returns the render dialog once it shows the folder. */
	private static JDialog justRender(File seq) throws Exception {
		final MainWindow w = TestStart.window();
		TestStart.later(() -> w.actions.renderJustAction.actionPerformed(event(w, "JUST.RENDER")));
		final JDialog d = renderDialog();
		TestStart.waitFor(() -> TestStart.find(d, JTextField.class, seq.getPath()) != null, "the open folder in the dialog");
		return d;
	}

	@Test
	void justRenderRendersTheOpenFolderNextToIt() throws Exception {
		final File seq = sequence(dir, "LRT_Moon", 2);
		final MainWindow w = TestStart.open(seq);
		final JDialog d = justRender(seq);
		final String video = TestStart.onEdt(() -> field(d, dir.getPath() + File.separator));
		// Only the start and end of the name are checked because size, rate and quality come from
		// the current defaults.
		assertTrue(video.startsWith(new File(dir, "Moon_h264-420_").getPath()) && video.endsWith(".mp4"), video);
		// Just Render on the open folder hides the option to delete temp files after rendering.
		assertFalse(TestStart.onEdt(() -> button(d, Messages.getString("DELETE.TEMP.FILES.AFTER.RENDERING")).isVisible()), "delete temp files is hidden");

		TestStart.click(d, Messages.getString("RENDER"));

		TestStart.waitFor(() -> new File(video).exists(), "the video");
		TestStart.waitIdle(w);
		assertTrue(probe(new File(video)).contains("Video: h264"));
	}

	@Test
	void cancellingARenderOverAnEarlierVideoKeepsThatVideo() throws Exception {
		final File seq = sequence(dir, "LRT_Moon", 2);
		TestStart.open(seq);
		final JDialog first = justRender(seq);
		final File video = new File(TestStart.onEdt(() -> field(first, dir.getPath() + File.separator)));
		TestStart.click(first, Messages.getString("RENDER"));
		TestStart.waitFor(video::exists, "the video");
		final long size = video.length();

		// the same render again, cancelled as soon as its encoder starts
		final File tmp = new File(System.getProperty("java.io.tmpdir"));
		final java.util.List<String> earlier = Arrays.asList(tmp.list());
		final java.io.FilenameFilter encoding = (f, n) -> n.startsWith("LRT_Render_") && !earlier.contains(n);
		TestStart.click(justRender(seq), Messages.getString("RENDER"));
		// Polls every 5 ms for up to 30 seconds for a new LRT_Render_ entry, i.e. until the
		// encoder of the second render has started.
		final long end = System.currentTimeMillis() + 30000;
		while (tmp.list(encoding).length == 0 && System.currentTimeMillis() < end) {
			Thread.sleep(5);
		}
		// Cancelling is done the way the batch cancel control does it, with a null event, on the
		// event thread.
		TestStart.onEdt(() -> { new CancelBatchListener().actionPerformed(null); return null; });
		TestStart.waitFor(() -> tmp.list(encoding).length == 0, "the cancelled render to end");
		// An unchanged length shows the cancelled render did not overwrite or delete the video
		// from the first render.
		assertEquals(size, video.length(), "the earlier video is still there");
	}

	@Test
	void aFolderNameWithAnApostropheRenders() throws Exception {
		final File seq = sequence(dir, "LRT_Tom's", 2);
		TestStart.open(seq);
		final JDialog d = justRender(seq);
		TestStart.click(d, Messages.getString("RENDER"));
		// Passes when exactly one .mp4 appears next to the folder, showing the apostrophe in the
		// path does not break the ffmpeg call.
		TestStart.waitFor(() -> dir.list((f, n) -> n.endsWith(".mp4")).length == 1, "the video");
	}

	@Test
	void saveAsDefaultStoresTheOptionsAndTheFolderSettings() throws Exception {
		final File seq = sequence(dir, "LRT_Star", 2);
		TestStart.open(seq);
		final JDialog d = justRender(seq);
		// The three static defaults are saved as one space-separated string and parsed back in the
		// finally block, so later tests see the original defaults even when an assertion fails;
		// this relies on none of the values containing a space.
		final String resolution = SolvaZoMain.renderResolution + " " + SolvaZoMain.renderFrameRate + " " + SolvaZoMain.renderConstrain16to9;
		try {
			TestStart.onEdt(() -> {
				button(d, "<html>720p").setSelected(true);
				combo(d, "50").setSelectedItem("50");
				button(d, Messages.getString("CONSTRAIN.16.9")).setSelected(false);
				return null;
			});

			TestStart.click(d, Messages.getString("RENDER.SETTINGS.AS.DEFAULT"));

			TestStart.waitFor(() -> !d.isVisible(), "the dialog to close");
			// 720p is stored as its width, 1280.
			assertEquals(1280, SolvaZoMain.renderResolution);
			assertEquals("50", SolvaZoMain.renderFrameRate);
			assertFalse(SolvaZoMain.renderConstrain16to9);
			final java.util.Properties p = new java.util.Properties();
			try (java.io.InputStream in = new java.io.FileInputStream(new File(seq, ".lrt/.lrtexport"))) {
				p.load(in);
			}
			// Besides the static defaults, the folder's own settings file gets the 16:9 choice.
			assertEquals("false", p.getProperty("render.force16to9"));
			// Saving closes the dialog without rendering: the folder holds only its two frames and
			// the .lrt folder the settings went into.
			assertTrue(new File(dir, "LRT_Star").list().length == 3, "nothing rendered");
		} finally {
			final String[] old = resolution.split(" ");
			SolvaZoMain.renderResolution = Integer.parseInt(old[0]);
			SolvaZoMain.renderFrameRate = old[1];
			SolvaZoMain.renderConstrain16to9 = Boolean.parseBoolean(old[2]);
		}
	}

	@Test
	void unlicensedCopyKeepsCommercialOptionsOffAndRefusesTiffSequences() throws Exception {
		final File seq = new File(dir, "LRT_Tiff");
		seq.mkdir();
		for (int i = 0; i < 2; i++) {
			// TIFF frames are written with ImageIO, which supports the tif format in the Java
			// versions this runs on.
			javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "tif", new File(seq, "t" + i + ".tif"));
		}
		final MainWindow w = TestStart.window();
		TestStart.later(() -> w.actions.renderAction.actionPerformed(event(w, "RENDER")));
		final JDialog d = renderDialog();
		TestStart.click(d, Messages.getString("CHOOSE"));
		choose(Messages.getString("CHOOSE.PATH.WITH.IMAGE.SEQUENCE"), seq);
		TestStart.waitFor(() -> TestStart.find(d, JTextField.class, seq.getPath()) != null, "the chosen sequence in the dialog");
		// Labels of options that must all be disabled in this copy; a few are matched as label
		// prefixes because button() compares with startsWith.
		for (String locked : new String[] {"ProRes", "H.265", "MJpeg", "<html>4K", "<html>3K", "<html>6K", "<html>8K", "<html>Source", "Very High", "Ultra High", "422", "444",
				Messages.getString("MOTION.BLUR"), Messages.getString("RENDER.SHARPEN"), Messages.getString("COPYRIGHT"), Messages.getString("RENDER.TIMESTAMPS")}) {
			assertFalse(TestStart.onEdt(() -> button(d, locked).isEnabled()), locked);
		}
		assertTrue(TestStart.texts(d).contains(Messages.getString("LICENSE.REQUIRED")));

		TestStart.click(d, Messages.getString("RENDER"));

		// Rendering a TIFF sequence is refused with a dialog; answering No must leave no video
		// behind.
		final JDialog refusal = TestStart.dialog(Messages.getString("FEATURE.IN.COMMERCIAL.VERSION"));
		TestStart.click(refusal, Messages.getString("NO"));
		TestStart.waitIdle(w);
		// The temp folder must still hold only the sequence folder, so nothing at all was written
		// next to it.
		assertEquals(Arrays.asList("LRT_Tiff"), Arrays.asList(dir.list()), "no video");
		hide(d);
	}

	@Test
	void choosingSeveralSequencesRendersEachAfterConfirmation() throws Exception {
		final File a = sequence(dir, "LRT_A", 2);
		final File b = sequence(dir, "LRT_B", 2);
		final MainWindow w = TestStart.window();
		TestStart.later(() -> w.actions.renderAction.actionPerformed(event(w, "RENDER")));
		final JDialog d = renderDialog();
		TestStart.click(d, Messages.getString("CHOOSE"));
		choose(Messages.getString("CHOOSE.PATH.WITH.IMAGE.SEQUENCE"), a, b);
		// Picking two sequences asks for confirmation before rendering them one after another.
		TestStart.click(TestStart.dialog(Messages.getString("RENDER.MULTIPLE.FILES")), Messages.getString("YES"));

		TestStart.waitFor(() -> dir.list((f, n) -> n.endsWith(".mp4")).length == 2, "two videos");
		TestStart.waitIdle(w);
		final String[] videos = dir.list((f, n) -> n.endsWith(".mp4"));
		Arrays.sort(videos);
		// Sorted names must start with A_ and B_, one video per sequence, each named after its
		// folder without the LRT_ prefix.
		assertTrue(videos[0].startsWith("A_h264-420_") && videos[1].startsWith("B_h264-420_"), Arrays.toString(videos));
		assertFalse(d.isVisible());
	}

	@Test
	void previewVideoRendersTheRawFoldersPreviewsIntoTheChosenOutputFolder() throws Exception {
		final File seq = new File(dir, "Raw");
		seq.mkdir();
		// Greys 50, 110 and 170, so the three previews differ.
		for (int i = 0; i < 3; i++) {
			raw(seq, "r" + i + ".arw", 50 + 60 * i);
		}
		final MainWindow w = TestStart.open(seq);
		final File previews = new File(seq, ".lrt/previews");
		// Opening the raw folder makes the program extract one preview per raw file into
		// .lrt/previews; the test waits for all three.
		TestStart.waitFor(() -> previews.list().length == 3, "the previews");
		final File orphan = new File(previews, "gone.lrtpreview");
		// A preview copied under a name with no matching raw file, to check that rendering drops
		// previews whose source is gone.
		Files.copy(new File(previews, "r0.lrtpreview").toPath(), orphan.toPath());

		TestStart.later(() -> w.actions.renderPreviewVideoAction.actionPerformed(event(w, "RENDER.PREVIEW.VIDEO")));
		// The preview render asks only for an output folder, with no render dialog.
		choose(Messages.getString("OUTPUT.PATH"), dir);

		final File video = new File(dir, "Raw_preview.mp4");
		TestStart.waitFor(video::exists, "the preview video");
		TestStart.waitIdle(w);
		// The previews keep their own small size rather than being scaled to a render size.
		assertTrue(probe(video).contains("64x48"), "previews at their own size");
		assertFalse(orphan.exists(), "orphaned preview removed");
		// The render path points to an LRT_ folder named after the raw folder, next to it in the
		// chosen output folder.
		assertEquals(new File(dir, "LRT_Raw").getPath(), w.photoList.getProperties().getProperty("Render.Path"));
	}

	@Test
	void previewVideoOfAJpegFolderOpensTheRenderDialogOnIt() throws Exception {
		// A plain JPEG folder has no raw previews, so the preview action falls back to the render
		// dialog on that folder instead.
		final File seq = sequence(dir, "Jpegs", 2);
		final MainWindow w = TestStart.open(seq);
		TestStart.later(() -> w.actions.renderPreviewVideoAction.actionPerformed(event(w, "RENDER.PREVIEW.VIDEO")));
		choose(Messages.getString("OUTPUT.PATH"), dir);
		final JDialog d = renderDialog();
		TestStart.waitFor(() -> TestStart.find(d, JTextField.class, seq.getPath()) != null, "the open folder in the dialog");
		// The folder is fixed by the action, so the Choose button is hidden.
		assertFalse(TestStart.onEdt(() -> button(d, Messages.getString("CHOOSE")).isVisible()), "no choosing here");
		hide(d);
	}

	@Test
	void renderedVideosButtonListsTheFoldersVideosAndUnlinksMissingOnes() throws Exception {
		final MainWindow w = TestStart.window();
		final File photos = sequence(dir, "Sun", 1);
		final File video = new File(dir, "Sun_h264-420_1080p_25_MQ.mp4");
		Files.write(video.toPath(), new byte[] {0});
		final File gone = new File(dir, "Sun_gone.mp4");
		// Two links are stored for the same key, the first to a file that never exists, so the
		// list must drop it.
		WorkflowState.writeSequenceProperty(photos, "array.Render.File", gone.getPath());
		WorkflowState.writeSequenceProperty(photos, "array.Render.File", video.getPath());
		TestStart.open(photos);
		assertTrue(w.getRenderedVideosButton().isVisible());

		TestStart.later(w.getRenderedVideosButton()::doClick);

		final JDialog d = TestStart.dialog(Messages.getString("RENDERED.VIDEOS"));
		final JList<?> list = TestStart.onEdt(() -> TestStart.find(d, JList.class, null));
		assertEquals(Arrays.asList(video.getPath()), TestStart.onEdt(() -> Arrays.asList(((javax.swing.DefaultListModel<?>) list.getModel()).toArray())));
		// Showing the list also removes the missing link from the open window's properties.
		assertEquals(Arrays.asList(video.getPath()), Arrays.asList(w.photoList.getProperties().getValues("array.Render.File")));
		TestStart.click(d, Messages.getString("CLOSE"));
		TestStart.waitFor(() -> !d.isVisible(), "the dialog to close");
	}

	/** Starts a watcher as the main window does, with a home folder of the test's own, and writes the request file. */
	private RenderTaskWatcher watch(MainWindow w, String... lines) throws Exception {
		final String home = System.getProperty("user.home");
		System.setProperty("user.home", new File(dir, "home").getPath());
		final RenderTaskWatcher watcher = new RenderTaskWatcher(w);
		System.setProperty("user.home", home);
		final File request = new File(dir, "home/Documents/SolvaZo/LRTInterface.txt");
		request.getParentFile().mkdirs();
		Files.write(request.toPath(), String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
		watcher.start();
		TestStart.waitFor(() -> !request.exists(), "the request to be read");
		return watcher;
	}

	/**
	 * With OrderAnnotation ordering, this runs before the unannotated tests of this class, so it
	 * renders with the defaults before any test here has touched them.
	 */
	@Test
	@Order(1)
	void directRenderRequestRendersWithTheStoredDefaultsAndLinksTheVideo() throws Exception {
		final File seq = exported("Sun", 2);
		final File photos = new File(dir, "Sun");
		final MainWindow w = TestStart.window();

		// The first line is the version header built from SolvaZoMain.majorVersion; direct renders
		// without showing the dialog.
		final RenderTaskWatcher watcher = watch(w, "==LRTInterface v." + SolvaZoMain.majorVersion, seq.getPath() + ">>" + photos.getPath() + ">>direct");

		TestStart.waitFor(() -> dir.list((f, n) -> n.endsWith(".mp4")).length == 1, "the video");
		TestStart.waitIdle(w);
		// Each watcher is a thread of its own and is stopped by interrupting it.
		watcher.interrupt();
		final String video = dir.list((f, n) -> n.endsWith(".mp4"))[0];
		// The stored defaults give 1080p at 29.97 fps; the quality part of the name is not
		// checked.
		assertTrue(video.startsWith("Sun_h264-420_1080p_29.97_"), video);
		assertTrue(probe(new File(dir, video)).contains("1920x1080"));
		assertEquals(Arrays.asList(new File(dir, video).getPath()), Arrays.asList(WorkflowState.readRenderFiles(photos)));
	}

	@Test
	void renderRequestOpensTheRenderDialogOnTheFolderAndOtherVersionsAreRefused() throws Exception {
		final File seq = sequence(dir, "LRT_Dawn", 2);
		final MainWindow w = TestStart.window();

		// Without a version header, a dialog-mode request is still accepted and opens the render
		// dialog on the requested folder.
		RenderTaskWatcher watcher = watch(w, seq.getPath() + ">>" + seq.getPath() + ">>dialog");

		final JDialog d = renderDialog();
		TestStart.waitFor(() -> TestStart.find(d, JTextField.class, seq.getPath()) != null, "the requested folder in the dialog");
		assertFalse(TestStart.onEdt(() -> button(d, Messages.getString("CHOOSE")).isVisible()), "no choosing here");
		TestStart.click(d, Messages.getString("CANCEL"));
		watcher.interrupt();

		// A request whose version header carries a fixed string instead of
		// SolvaZoMain.majorVersion must bring up the refusal dialog and render nothing.
		watcher = watch(w, "==LRTInterface v.0815", seq.getPath() + ">>" + seq.getPath() + ">>direct");

		final JDialog refusal = TestStart.dialog(Messages.getString("WRONG.LRTEXPORT"));
		TestStart.onEdt(() -> {
			refusal.dispose();
			return null;
		});
		watcher.interrupt();
		TestStart.waitIdle(w);
		assertEquals(0, dir.list((f, n) -> n.endsWith(".mp4")).length, "nothing rendered");
	}
}
