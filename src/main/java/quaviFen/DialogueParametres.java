/*
 * Modal dialog for editing four parameters (L0, K, epsilon, delai), pre-filled from the caller's
 * values. After it is disposed, the caller reads outOK, and only when it is true are outL0, outK,
 * outEpsilon and outDelai all parsed from the fields. OK keeps the dialog open on any syntax
 * error, while Cancel and the window's close button both dispose it with outOK false.
 */
package quaviFen;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

// Dialogue permettant de choisir les valeurs K, L0, delai, epsilon
public class DialogueParametres extends JDialog {


	private JTextField champL0, champK, champEpsilon, champDelai;
	double
		outL0,
		outK,
		outEpsilon;
	int outDelai;

	/**
	 * A failed OK may already have written outL0 or outK before reaching the bad field, so the out
	 * values count only when this is true.
	 */
	boolean outOK;

	DialogueParametres(JFrame parent, double valeurL0, double valeurK, double valeurEpsilon, int valeurDelai) {
		super(parent, Constantes.TITRE_DIALPARAMS, true);
		JPanel panelRacine = new JPanel();
		// Five rows: the four label-and-field rows from nouveauChamp, then the button panel.
		panelRacine.setLayout(new GridLayout(5, 1));
		champL0 = nouveauChamp(Constantes.LABEL_CHAMP_L0, "" + valeurL0, panelRacine);
		champK = nouveauChamp(Constantes.LABEL_CHAMP_K, "" + valeurK, panelRacine);
		champEpsilon = nouveauChamp(Constantes.LABEL_CHAMP_EPSILON, "" + valeurEpsilon, panelRacine);
		champDelai = nouveauChamp(Constantes.LABEL_CHAMP_DELAI, "" + valeurDelai, panelRacine);
		JPanel panelControle = new JPanel();
		panelRacine.add(panelControle);
		JButton okButton = new JButton(Constantes.BOUTON_OK);
		okButton.setPreferredSize(new Dimension(60, 20));
		okButton.setMargin(new Insets(0, 0, 0, 0));
		panelControle.add(okButton);
		okButton.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					// Parsing stops at the first bad field; for example, K = "1,5" throws before
					// epsilon is read, and the message is shown without disposing.
					try {
						outL0 = Double.parseDouble(champL0.getText());
						outK = Double.parseDouble(champK.getText());
						outEpsilon = Double.parseDouble(champEpsilon.getText());
						outDelai = Integer.parseInt(champDelai.getText());
					} catch (NumberFormatException e) {
						JOptionPane.showMessageDialog(DialogueParametres.this, e.getMessage(), "Syntax error", JOptionPane.ERROR_MESSAGE);
						return;
					}
					outOK = true;
					dispose();
				}
			}
		);
		JButton cancelButton = new JButton(Constantes.BOUTON_ANNULER);
		cancelButton.setPreferredSize(new Dimension(60, 20));
		cancelButton.setMargin(new Insets(0, 0, 0, 0));
		panelControle.add(cancelButton);
		cancelButton.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					outOK = false;
					dispose();
				}
			}
		);
		// The close button is routed through the listener below, so it acts like Cancel.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

		addWindowListener(
            new WindowAdapter () {
				@Override
				public void windowClosing(WindowEvent event) {
					outOK = false;
					dispose();
				}
			}
        );

		setContentPane(panelRacine);
		setLocationRelativeTo(parent);
		setLocation(200, 200);
		pack();
	}

	/**
	 * Wraps a right-aligned label and a pre-filled field in a FlowLayout panel, keeping them side
	 * by side inside one grid cell, and returns the field for reading on OK.
	 */
	private  JTextField nouveauChamp(String etiquette, String valeurInitiale, JPanel controleConteneur) {
		JLabel label = new JLabel(etiquette, SwingConstants.RIGHT);
		label.setPreferredSize(new Dimension(60, 20));
		JTextField champSaisie = new JTextField();
		champSaisie.setText(valeurInitiale);
		champSaisie.setPreferredSize(new Dimension(80, 20));
		// Conteneur local pour obtenir un layout horizontal
		JPanel specif = new JPanel();
		specif.add(label);
		specif.add(champSaisie);
		controleConteneur.add(specif);
		return champSaisie;
	}
	
}
