/*
 * Drives MTextField and MPasswordField with real mouse clicks and focus changes, checking the
 * field's titled border after each step. Each test first calls open, which builds the window,
 * waits for the button to hold focus and records the field's resting bounds. All Swing reads and
 * writes go through onEdt. await polls on the event thread until the value matches or five seconds
 * pass, then asserts.
 */
package fields;

import static org.junit.jupiter.api.Assertions.assertEquals;

import enums.Status;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * The jobs of both fields in a real window: the field below a button, in a content pane with no
 * layout manager, clicked with Robot.
 */
class FieldsTest {

	private Robot robot;
	private JFrame frame;
	private JButton button;
	private JTextField field;
	/**
	 * Field bounds recorded by open before any click; raised and every ABOVE_BOTTOM check compare
	 * against them.
	 */
	private Rectangle resting;

	@ParameterizedTest
	@ValueSource(classes = { MTextField.class, MPasswordField.class })
	void titleRisesOnClickAndDropsWhenLeftEmpty(Class<? extends JTextField> type) throws Exception {
		open(type);
		click(field);
		awaitField(TitledBorder.TOP, Color.BLACK, raised());
		// Clicking the button takes focus from the still-empty field, so the title is expected
		// back at ABOVE_BOTTOM within the resting bounds.
		click(button);
		awaitField(TitledBorder.ABOVE_BOTTOM, Color.BLACK, resting);
		click(field);
		awaitField(TitledBorder.TOP, Color.BLACK, raised());
		onEdt(() -> {
			field.setText("typed");
			return null;
		});
		click(button);
		// Waiting for the button to own focus makes sure the next check runs after the field lost
		// focus; with text present the title stays raised.
		await(true, button::isFocusOwner);
		awaitField(TitledBorder.TOP, Color.BLACK, raised());
	}

	@ParameterizedTest
	@ValueSource(classes = { MTextField.class, MPasswordField.class })
	void statusPaintsTheBorderRestingOrRaised(Class<? extends JTextField> type) throws Exception {
		open(type);
		awaitStatusColours(TitledBorder.ABOVE_BOTTOM, resting);
		click(field);
		awaitStatusColours(TitledBorder.TOP, raised());
	}

	@ParameterizedTest
	@ValueSource(classes = { MTextField.class, MPasswordField.class })
	void statusOnFocusIsAppliedByTheNextFocusGain(Class<? extends JTextField> type) throws Exception {
		open(type);
		// Setting the on-focus status alone leaves the line black; only the click that gives focus
		// turns it red.
		call("setStatusOnFocus", Status.ERROR);
		awaitField(TitledBorder.ABOVE_BOTTOM, Color.BLACK, resting);
		click(field);
		awaitField(TitledBorder.TOP, Color.RED, raised());
	}

	@ParameterizedTest
	@ValueSource(classes = { MTextField.class, MPasswordField.class })
	void focusWithThePointerElsewhereIsPassedOn(Class<? extends JTextField> type) throws Exception {
		open(type);
		AtomicInteger gains = new AtomicInteger();
		onEdt(() -> {
			field.addFocusListener(new FocusAdapter() {
				@Override
				public void focusGained(FocusEvent e) {
					gains.incrementAndGet();
				}
			});
			return null;
		});
		// The pointer rests over the button, so the field gains focus while the mouse is not on
		// it.
		pointAt(button);
		onEdt(field::requestFocusInWindow);
		// The field is expected to gain focus once and pass it straight back to the button,
		// leaving the title resting.
		await(true, () -> gains.get() == 1 && button.isFocusOwner());
		awaitField(TitledBorder.ABOVE_BOTTOM, Color.BLACK, resting);
		onEdt(() -> {
			button.transferFocus();
			return null;
		});
		await(true, () -> gains.get() == 2 && button.isFocusOwner());
		awaitField(TitledBorder.ABOVE_BOTTOM, Color.BLACK, resting);
	}

	@AfterEach
	void close() throws Exception {
		onEdt(() -> {
			frame.dispose();
			return null;
		});
	}

	private void open(Class<? extends JTextField> type) throws Exception {
		robot = new Robot();
		onEdt(() -> {
			frame = new JFrame();
			frame.getContentPane().setLayout(null);
			button = new JButton("Next");
			button.setBounds(20, 10, 300, 40);
			// Reflection selects the (String, int) constructor, so one test body serves both field
			// classes.
			field = type.getConstructor(String.class, int.class).newInstance("Title", 20);
			field.setBounds(20, 80, 300, 60);
			frame.add(button);
			frame.add(field);
			frame.setBounds(100, 100, 400, 200);
			frame.setVisible(true);
			return null;
		});
		await(true, button::isFocusOwner);
		resting = onEdt(field::getBounds);
	}

	private Rectangle raised() {
		// If resting is (20, 80, 300, 60) this gives (20, 74, 300, 66): the top edge rises 6
		// pixels while the bottom edge stays put.
		return new Rectangle(resting.x, resting.y - 6, resting.width, resting.height + 6);
	}

	private void awaitStatusColours(int position, Rectangle bounds) throws Exception {
		call("setStatus", Status.ERROR);
		awaitField(position, Color.RED, bounds);
		call("setStatus", Status.CONFIRM);
		awaitField(position, Color.GREEN, bounds);
		call("setStatus", Status.DEFAULT);
		awaitField(position, Color.BLACK, bounds);
	}

	private void awaitField(int position, Color line, Rectangle bounds) throws Exception {
		await(position + " " + line + " " + bounds, () -> {
			// The casts require a TitledBorder wrapping a LineBorder; any other border fails with
			// a ClassCastException.
			TitledBorder border = (TitledBorder) field.getBorder();
			// Joining position, colour and bounds into one string lets a single comparison check
			// all three and show each in a failure.
			return border.getTitlePosition() + " " + ((LineBorder) border.getBorder()).getLineColor() + " "
					+ field.getBounds();
		});
	}

	private <T> void await(T expected, Callable<T> actual) throws Exception {
		long end = System.currentTimeMillis() + 5000;
		// Polling every 20 ms allows for focus and repaint events that arrive asynchronously.
		while (!expected.equals(onEdt(actual)) && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		// A final read after the deadline turns a timeout into an assertion failure that shows the
		// last value.
		assertEquals(expected, onEdt(actual));
	}

	private void call(String method, Status status) throws Exception {
		// The setter is looked up by name on the field's runtime class with a Status parameter.
		onEdt(() -> field.getClass().getMethod(method, Status.class).invoke(field, status));
	}

	private void pointAt(Component target) throws Exception {
		Point centre = onEdt(() -> {
			Point corner = target.getLocationOnScreen();
			return new Point(corner.x + target.getWidth() / 2, corner.y + target.getHeight() / 2);
		});
		robot.mouseMove(centre.x, centre.y);
	}

	private void click(Component target) throws Exception {
		pointAt(target);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
	}

	private <T> T onEdt(Callable<T> call) throws Exception {
		FutureTask<T> task = new FutureTask<>(call);
		// Blocking on get returns the call's result, or rethrows its exception wrapped in an
		// ExecutionException.
		SwingUtilities.invokeLater(task);
		return task.get();
	}

}
