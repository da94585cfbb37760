/*
 * Shows a text field framed by a titled line border that acts as a floating label: lowered while
 * empty and unfocused, raised to the top edge when focused. Status plus the isTitleActive flag
 * select which of six borders is shown. A status set through setStatusOnFocus is applied only on
 * the next accepted focus gain.
 */
package fields;

import enums.Status;

import java.awt.Color;
import java.awt.Font;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

public class MTextField extends JTextField implements FocusListener {

	private Status status = Status.DEFAULT;
	private boolean isTitleActive = false;
	private boolean focusAlterado = false;
	private Border[] bordas = new Border[6];
	/**
	 * Pending status, left set after use, so every later accepted focus gain reapplies it when
	 * status differs.
	 */
	private Status statusFix;

	public MTextField(String title, int columns) {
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
		// Until the first focus gain the title is lowered, so a new DEFAULT field shows index 1:
		// gray title, black border.
		int index = isTitleActive ? status.getActiveIndex() : status.getInactiveIndex();
		setBorder(bordas[index]);
	}

	@Override
	public void focusLost(FocusEvent e) {
		if (!focusAlterado) {
			if (getText().isEmpty()) {
				// Runs only when the text is empty, so a filled field keeps its raised title and
				// taller bounds after losing focus.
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
			// Focus that arrives while the pointer lies outside the bounds, compared in the
			// parent's coordinates, is passed to the next component without raising the title.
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
