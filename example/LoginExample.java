/*
 * Builds a small login window on the Swing event thread with a user field, a password field and a
 * button. Pressing the button sets each field's status to ERROR when the field is empty and to
 * CONFIRM otherwise.
 */
package example;

import enums.Status;
import fields.MPasswordField;
import fields.MTextField;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Short example: a user and a password field beside a button that marks each one empty or filled.
 */
public class LoginExample {

	public static void main(String[] args) {
		SwingUtilities.invokeLater(() -> {
			JFrame frame = new JFrame("Login");
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			// With no layout manager, each component appears only where its setBounds call places
			// it.
			frame.getContentPane().setLayout(null);

			MTextField user = new MTextField("User", 20);
			user.setBounds(40, 30, 300, 60);
			user.setStatusOnFocus(Status.DEFAULT);
			MPasswordField password = new MPasswordField("Password", 20);
			password.setBounds(40, 110, 300, 60);
			password.setStatusOnFocus(Status.DEFAULT);

			JButton login = new JButton("Login");
			login.setBounds(40, 200, 300, 40);
			login.addActionListener(e -> {
				user.setStatus(user.getText().isEmpty() ? Status.ERROR : Status.CONFIRM);
				// getPassword returns a char array, so emptiness is tested by its length.
				password.setStatus(password.getPassword().length == 0 ? Status.ERROR : Status.CONFIRM);
			});

			frame.add(user);
			frame.add(password);
			frame.add(login);
			frame.setSize(400, 310);
			frame.setLocationRelativeTo(null);
			frame.setVisible(true);
		});
	}

}
