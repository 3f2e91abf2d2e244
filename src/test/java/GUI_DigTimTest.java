/*
 * Tests drive the GUI_DigTim window through its real Swing components, with user.dir pointed at a
 * fresh temporary folder so the task file it saves lands there. Every change to components runs on
 * the event thread through invokeAndWait. Helpers search the content pane by component type and by
 * text, fill the form, and click buttons the way a user would. The level dialog is modal, so the
 * click that opens it runs on a separate thread while the test thread polls for the dialog and
 * closes it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Drives the window as GUI_DigTim builds it, finding its components by type and text. Needs a
 * display (Xvfb).
 */
public class GUI_DigTimTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private String userDir;
	private GUI_DigTim frame;
	private JTable table;

	@Before
	public void start() throws Exception {
		// user.dir is a JVM-wide property, so the old value is kept here and restored in stop;
		// otherwise later tests would keep the deleted temporary folder.
		userDir = System.getProperty("user.dir");
		System.setProperty("user.dir", folder.getRoot().getPath());
		// The frame is built on the event thread, and invokeAndWait returns only when it is shown,
		// so the table lookup below finds it.
		SwingUtilities.invokeAndWait(() -> {
			frame = new GUI_DigTim();
			frame.setVisible(true);
		});
		table = all(JTable.class).get(0);
	}

	@After
	public void stop() throws Exception {
		SwingUtilities.invokeAndWait(() -> frame.dispose());
		System.setProperty("user.dir", userDir);
	}

	@Test
	public void startShowsTableAndZeroScore() {
		assertEquals(3, table.getColumnCount());
		assertEquals("Task", table.getColumnName(0));
		assertEquals("Importance", table.getColumnName(1));
		assertEquals("Time", table.getColumnName(2));
		assertEquals("0", scoreLabel().getText());
	}

	@Test
	public void manageMyTimeAddsRowAndSavesLastTask() throws Exception {
		// Each add overwrites this file with only the latest task: a fixed first line, the task
		// text, the time and then the importance letter, which is a different order from the table
		// row.
		File saved = new File(folder.getRoot(), "DigitalTimerTaska.txt");
		add("Write report", "25", 2);
		// Combo index 2 shows as "C" and index 0 as "A"; new rows go at the bottom, and counting
		// from the end keeps the check valid if the table starts with rows.
		assertEquals(Arrays.asList("Write report", "C", "25"), row(table.getRowCount() - 1));
		assertEquals(Arrays.asList("hfkdsjaflhsfajfhalfkj", "Write report", "25", "C"), Files.readAllLines(saved.toPath()));

		add("Call Anna", "10", 0);
		assertEquals(Arrays.asList("Write report", "C", "25"), row(table.getRowCount() - 2));
		assertEquals(Arrays.asList("Call Anna", "A", "10"), row(table.getRowCount() - 1));
		assertEquals(Arrays.asList("hfkdsjaflhsfajfhalfkj", "Call Anna", "10", "A"), Files.readAllLines(saved.toPath()));
	}

	@Test
	public void taskCompleteScoresAndReachesLevelOne() throws Exception {
		add("one", "5", 0);
		add("two", "5", 1);
		JButton complete = button("Task complete");
		int rows = table.getRowCount();

		// Completing the first row raises the score by 20 each time, so 0 becomes 20, then 40,
		// which opens the level 1 dialog, then 60.
		clickRow(0);
		SwingUtilities.invokeAndWait(complete::doClick);
		assertEquals(rows - 1, table.getRowCount());
		assertEquals("20", scoreLabel().getText());

		// the removal cleared the selection, so this click changes nothing
		SwingUtilities.invokeAndWait(complete::doClick);
		assertEquals(rows - 1, table.getRowCount());
		assertEquals("20", scoreLabel().getText());

		clickRow(0);
		// The modal dialog blocks the click's invokeAndWait until the dialog closes, so the click
		// runs on its own thread while this thread finds and disposes the dialog.
		Thread second = completeLater(complete);
		JDialog dialog = waitForDialog();
		assertTrue(dialog.isModal());
		assertEquals("You reached level 1 !", all(dialog.getContentPane(), JOptionPane.class).get(0).getMessage());
		SwingUtilities.invokeAndWait(dialog::dispose);
		second.join(10000);
		assertEquals("40", scoreLabel().getText());
		assertEquals("1", levelLabel().getText());

		// 60 is still level 1: no second dialog blocks the click
		clickRow(0);
		Thread third = completeLater(complete);
		// If a dialog opened here, the click thread would still be blocked after 2 s, and the
		// isAlive check would fail.
		third.join(2000);
		assertFalse(third.isAlive());
		assertEquals("60", scoreLabel().getText());
		assertEquals("1", levelLabel().getText());
	}

	private Thread completeLater(JButton complete) {
		Thread click = new Thread(() -> {
			try {
				SwingUtilities.invokeAndWait(complete::doClick);
			} catch (Exception e) {
				// An exception thrown here ends only the click thread; the test then fails on the
				// later label checks, not on this exception.
				throw new RuntimeException(e);
			}
		});
		click.start();
		return click;
	}

	/**
	 * Importance is the combo box index, not its shown text.
	 */
	private void add(String task, String time, int importance) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			all(JTextArea.class).get(0).setText(task);
			all(JTextField.class).get(0).setText(time);
			all(JComboBox.class).get(0).setSelectedIndex(importance);
			button("Manage my time!").doClick();
		});
	}

	private void clickRow(int row) throws Exception {
		// Pressing one pixel inside the first cell's corner lets the table's own mouse handling
		// select the row, as a real click would.
		Rectangle cell = table.getCellRect(row, 0, true);
		SwingUtilities.invokeAndWait(() -> {
			for (int id : new int[]{MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED}){
				table.dispatchEvent(new MouseEvent(table, id, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK,
						cell.x + 1, cell.y + 1, 1, false, MouseEvent.BUTTON1));
			}
		});
	}

	private List<Object> row(int row) {
		List<Object> cells = new ArrayList<Object>();
		for (int c = 0; c < table.getColumnCount(); c++){
			cells.add(table.getValueAt(row, c));
		}
		return cells;
	}

	/**
	 * Polls up to 100 times with 100 ms sleeps, so it waits about 10 s before failing.
	 */
	private JDialog waitForDialog() throws InterruptedException {
		for (int i = 0; i < 100; i++){
			for (Window w : Window.getWindows()){
				if (w instanceof JDialog && w.isShowing()){
					return (JDialog) w;
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no dialog shown");
	}

	// The score and level labels both start at "0": they are the two labels added after "Your Score".
	private JLabel scoreLabel() {
		return labelAfterYourScore(1);
	}

	private JLabel levelLabel() {
		return labelAfterYourScore(2);
	}

	/**
	 * Only direct children of the content pane are searched here, so the labels must sit directly
	 * on it; offset 1 gives the score and 2 the level.
	 */
	private JLabel labelAfterYourScore(int offset) {
		List<JLabel> labels = new ArrayList<JLabel>();
		for (Component c : frame.getContentPane().getComponents()){
			if (c instanceof JLabel){
				labels.add((JLabel) c);
			}
		}
		for (int i = 0; i < labels.size(); i++){
			if (labels.get(i).getText().equals("Your Score")){
				return labels.get(i + offset);
			}
		}
		throw new AssertionError("no label Your Score");
	}

	private JButton button(String text) {
		for (JButton b : all(JButton.class)){
			if (text.equals(b.getText())){
				return b;
			}
		}
		throw new AssertionError("no button " + text);
	}

	private <T> List<T> all(Class<T> type) {
		return all(frame.getContentPane(), type);
	}

	/**
	 * The search is depth first and also descends into matching containers, so components nested
	 * inside others, such as parts of a combo box, are found too; button() therefore filters by
	 * exact text.
	 */
	private static <T> List<T> all(Container container, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component c : container.getComponents()){
			if (type.isInstance(c)){
				found.add(type.cast(c));
			}
			if (c instanceof Container){
				found.addAll(all((Container) c, type));
			}
		}
		return found;
	}
}
