/*
 * Draws a password field inside a titled line border whose title rests low while the field is
 * empty and unfocused, and moves to the top once focused. The current Status and the raised flag
 * together pick one of six prebuilt borders. Gaining focus raises the title and grows the field
 * six pixels upward; losing focus with an empty password reverses both.
 */
package fields;

import enums.Status;

import java.awt.Color;
import java.awt.Font;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

public class MPasswordField extends JPasswordField implements FocusListener {

	private Status status = Status.DEFAULT;
	private boolean isTitleActive = false;
	private boolean focusAlterado = false;
	/**
	 * Index pairs from Status: even slots hold the 15-point title on top, odd slots the 20-point
	 * title near the bottom.
	 */
	private Border[] bordas = new Border[6];
	private Status statusFix;

	public MPasswordField(String title, int columns) {
		super(columns);
		createBorders(title);
		setOpaque(false);
		setFont(new Font("Arial", Font.PLAIN, 20));
		setForeground(Color.BLACK);
		addFocusListener(this);
		updateBorder();
	}

	private void createBorders(String title) {
		bordas[0] = createTitledBorder(title, TitledBorder.TOP, 15, Color.BLACK, Color.BLACK);
		bordas[1] = createTitledBorder(title, TitledBorder.ABOVE_BOTTOM, 20, Color.GRAY, Color.BLACK);
		bordas[2] = createTitledBorder(title, TitledBorder.TOP, 15, Color.BLACK, Color.RED);
		bordas[3] = createTitledBorder(title, TitledBorder.ABOVE_BOTTOM, 20, Color.RED, Color.RED);
		bordas[4] = createTitledBorder(title, TitledBorder.TOP, 15, Color.BLACK, Color.GREEN);
		bordas[5] = createTitledBorder(title, TitledBorder.ABOVE_BOTTOM, 20, Color.GREEN, Color.GREEN);
	}

	private TitledBorder createTitledBorder(String title, int position, int fontSize, Color colorTitle,
			Color colorBorder) {

		return new TitledBorder(new LineBorder(colorBorder, 2, true), title, TitledBorder.LEFT, position,
				new Font("Arial", Font.BOLD, fontSize), colorTitle);

	}

	private void updateBorder() {
		// ERROR with the title raised gives index 2, a red border under a black top title; lowered
		// gives 3, with the red title below.
		int index = isTitleActive ? status.getActiveIndex() : status.getInactiveIndex();
		setBorder(bordas[index]);
	}

	@Override
	public void focusLost(FocusEvent e) {
		if (!focusAlterado) {
			if (new String(getPassword()).isEmpty()) {
				// Moving y down by 6 and height down by 6 keeps the bottom edge fixed and undoes
				// the growth from focusGained.
				setBounds(getBounds().x, getBounds().y + 6, getBounds().width, getBounds().height - 6);
				isTitleActive = false;
				updateBorder();
			}
		}
	}

	@Override
	public void focusGained(FocusEvent e) {
		try {
			Point mousePosition = MouseInfo.getPointerInfo().getLocation();
			SwingUtilities.convertPointFromScreen(mousePosition, getParent());
			// A pointer outside the field hands focus on and sets the flag so the following
			// focusLost leaves the title alone; any exception is printed and focus is kept.
			if (!getBounds().contains(mousePosition)) {
				transferFocus();
				focusAlterado = true;
				return;
			}
		} catch (Exception ee) {
			ee.printStackTrace();
		}

		focusAlterado = false;
		if (statusFix != null) {
			if (status != statusFix) {
				status = statusFix;
				updateBorder();
			}
		}
		if (!isTitleActive) {
			setBounds(getBounds().x, getBounds().y - 6, getBounds().width, getBounds().height + 6);
			isTitleActive = true;
			updateBorder();
		}
	}

	public void setStatus(Status status) {
		this.status = status;
		updateBorder();
		repaint();
	}

	public void setStatusOnFocus(Status statusFix) {
		this.statusFix = statusFix;
	}
}
