/*
 * Builds a fixed-size Swing window where the user types a task, a time and an A–D importance, then
 * adds it as a row of a three-column table and writes it to a text file through save. Selecting a
 * row and pressing the completion button removes that row, adds points to a running score and
 * raises a level whenever the score reaches a multiple of a step value, announcing each new level
 * in a dialog. The score, level and last-entered values live in fields shared by the anonymous
 * listeners the constructor installs. Two logo labels open a web page in the system browser when
 * clicked.
 */
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableModel;

public class GUI_DigTim extends JFrame{
	private static final long serialVersionUID = 1L;
	private JPanel contentPane;
	private JTextField inputTime;
	private JTable table;
	
	/**
	 * Values read from the form on the latest save click; imp holds the letter for the chosen
	 * combo index.
	 */
	private String task;
	private String imp;
	private String time;
	/**
	 * One-based index of the row being completed, set just before that row is removed.
	 */
	private int selectedRowNumber;
	/**
	 * Points added to total for each completed task.
	 */
	private int addi=20;
	/**
	 * Highest level reached so far; it only rises, and the level loop compares against it so each
	 * level is announced once.
	 */
	private int level = 0;
	/**
	 * Running score, starting at zero and shown in the score label.
	 */
	private int total;
	/**
	 * Score step per level: level n is reached once total is at least n times this value, so 40
	 * gives level 1 at 40 points and level 2 at 80.
	 */
	private int incre = 40;
	private JScrollPane scrollPane;
	
	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// Builds and shows the frame on the Swing event thread; any exception from construction is
		// printed rather than propagated.
		EventQueue.invokeLater(new Runnable(){
			public void run() {
				try{
					GUI_DigTim frame = new GUI_DigTim();
					frame.setVisible(true);
				}
				catch (Exception e){
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Create the frame.
	 */
	public GUI_DigTim(){
		setResizable(false);
		setBackground(Color.DARK_GRAY);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setBounds(100,100,663,484);
		contentPane =new JPanel();
		contentPane.setForeground(Color.WHITE);
		contentPane.setFont(new Font("Calibri", Font.PLAIN, 15));
		contentPane.setBorder(new EmptyBorder(5,5,5,5));
		setContentPane(contentPane);
		contentPane.setBackground(new Color (25,25,26));
		// With no layout manager every component is placed only by its setBounds call, which is
		// why the frame is kept non-resizable.
		contentPane.setLayout(null);
		
		JTextArea input = new JTextArea();
		input.setFont(new Font("Calibri", Font.PLAIN, 15));
		input.setForeground(Color.WHITE);
		input.setBackground(Color.DARK_GRAY);
		input.setBounds(10, 62, 637, 45);
		contentPane.add(input);
		JButton btnSave = new JButton("Manage my time!");
		btnSave.setBackground(new Color(0, 113, 214));
		btnSave.setFont(new Font("Calibri", Font.PLAIN, 15));
		btnSave.setForeground(Color.WHITE);
		
		inputTime = new JTextField();
		inputTime.setForeground(Color.WHITE);
		inputTime.setBackground(Color.DARK_GRAY);
		inputTime.setBounds(53, 118, 86, 20);
		contentPane.add(inputTime);
		inputTime.setColumns(10);
		
		JLabel lblTime = new JLabel("Time");
		lblTime.setForeground(Color.LIGHT_GRAY);
		lblTime.setBounds(10, 118, 46, 14);
		contentPane.add(lblTime);
		
		JLabel lblImportance = new JLabel("Importance");
		lblImportance.setForeground(Color.LIGHT_GRAY);
		lblImportance.setBounds(466, 121, 66, 14);
		contentPane.add(lblImportance);
		
		JComboBox<String> comboBox = new JComboBox<String>();
		comboBox.setForeground(Color.WHITE);
		comboBox.setBackground(Color.DARK_GRAY);
		comboBox.setModel(new DefaultComboBoxModel<String>(new String[] {"A","B","C","D"}));
		comboBox.setBounds(545, 118, 102, 20);
		contentPane.add(comboBox);
		
		//label total points
		JLabel lblScore = new JLabel("Your Score");
		lblScore.setForeground(Color.LIGHT_GRAY);
		lblScore.setFont(new Font("Calibri", Font.PLAIN, 15));
		lblScore.setBounds(455, 394, 68, 14);
		contentPane.add(lblScore);
		
		// Final so the completion listener can update the displayed score.
		final JLabel score = new JLabel("0");
		score.setFont(new Font("Calibri", Font.PLAIN, 15));
		score.setForeground(Color.LIGHT_GRAY);
		score.setBounds(545, 394, 46, 14);
		contentPane.add(score);
		
		
		//JScrollPane
		scrollPane = new JScrollPane(table);
		scrollPane.setForeground(Color.WHITE);
		scrollPane.setBackground(new Color(64, 64, 64));
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		scrollPane.setBounds(10,176,637,197);
		contentPane.add(scrollPane);
		
		//task table
		table = new JTable();
		table.setFont(new Font("Calibri", Font.PLAIN, 15));
		table.setSelectionBackground(Color.LIGHT_GRAY);
		table.setGridColor(Color.LIGHT_GRAY);
		table.setForeground(Color.LIGHT_GRAY);
		table.setBackground(Color.DARK_GRAY);
		table.setPreferredScrollableViewportSize(new Dimension(450,200));
		// The model starts with one blank row; saved tasks are appended after it.
		table.setModel(new DefaultTableModel(
			new Object[][]{
				{null, null, null},
			},
			new String[]{
			"Task", "Importance", "Time"
			}
		){
			private static final long serialVersionUID = 1L;
			Class<?>[] columnTypes = new Class<?>[]{
				String.class, Object.class, String.class
			};
				// Column types are looked up by index, so only columns 0 to 2 exist.
				public Class<?> getColumnClass(int columnIndex){
					return columnTypes[columnIndex];
					}
		});
		
		//Table Column
		table.getColumnModel().getColumn(0).setResizable(false);
		table.getColumnModel().getColumn(0).setPreferredWidth(240);
		table.getColumnModel().getColumn(0).setMaxWidth(500);
		table.getColumnModel().getColumn(1).setResizable(false);
		table.getColumnModel().getColumn(1).setPreferredWidth(50);
		table.getColumnModel().getColumn(1).setMaxWidth(100);
		table.getColumnModel().getColumn(2).setResizable(false);
		table.getColumnModel().getColumn(2).setPreferredWidth(30);
		table.getColumnModel().getColumn(2).setMaxWidth(80);
		
		// Attaches the table as the scroll pane's view, since the table field was still null when
		// the pane was constructed.
		scrollPane.setViewportView(table);
		
		
		//Label level
		final JLabel labellevel = new JLabel("0");
		labellevel.setForeground(Color.LIGHT_GRAY);
		labellevel.setBorder(UIManager.getBorder("OptionPane.border"));
		labellevel.setHorizontalAlignment(SwingConstants.CENTER);
		labellevel.setBackground(Color.BLACK);
		labellevel.setFont(new Font("Calibri", Font.PLAIN, 21));
		labellevel.setBounds(616, 384, 31, 32);
		contentPane.add(labellevel);
		
		//button save
		btnSave.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent arg0) {
				task = input.getText();
				time = inputTime.getText();
				// Maps combo index 0 to 3 to the letters A to D; for any other index imp keeps its
				// value from the previous click.
				switch (comboBox.getSelectedIndex()){
					case 0: imp = "A";
					break;
					
					case 1: imp = "B";
					break;
					
					case 2: imp = "C";
					break;
					
					case 3: imp = "D";	
					break;
					
				}
				
				// A new list is made on each click and holds just this task, so the loop below
				// appends exactly one row to the table.
				ArrayList<task> list = new ArrayList<task>();
				
				// The file is written before the row is added to the table.
				saveText(task, time, imp);
				list.add(new task(task, imp,time));
				
				for (int i=0;i<list.size();i++){
					DefaultTableModel model = (DefaultTableModel) table.getModel();
					model.addRow(new Object[]{list.get(i).getTask(), list.get(i).getImp(), list.get(i).getTime()});
				}
			}
			// Delegates to a new save object; each call rewrites the file with only this task.
			private void saveText(String task2, String time2, String imp2) {
				new save(task2, time2, imp2).saveText(task2, time2, imp2);
			}
		});
		
		btnSave.setBounds(248, 130, 166, 32);
		contentPane.add(btnSave);
		JButton btnDelete = new JButton("Task complete");
		// Starts disabled; a click on the table enables it.
		btnDelete.setEnabled(false);
		
		//button Delete
		btnDelete.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent arg0){
				//nothing to complete without a selected row
				if (table.getSelectedRow() < 0){
					return;
				}
				// selectedRowNumber is 1-based, so selectedRowNumber - 1 is the selected view row.
				// Removing it clears the selection, but the button stays enabled.
				selectedRowNumber = 1+table.getSelectedRow();
				((DefaultTableModel)table.getModel()).removeRow(selectedRowNumber -1);
				
				//total points
				total= total + addi;
				// With 20 points per task the score goes 20, 40, 60 and so on.
				score.setText(String.valueOf(total));
				
				//level +1
				for (int l=1;l<100;l++){
					// Walks levels 1 to 99 and raises level to each one whose threshold total has
					// met. Example: total 80 with level 1 skips l=1, then sets level 2 and shows
					// one dialog. With these increments at most one level is crossed per click.
					if (total>=l*incre && level<l){
						level = l;
						JOptionPane.showMessageDialog(null, "You reached level " + level + " !","Milestones - Calo-o-Meter", JOptionPane.INFORMATION_MESSAGE);
						labellevel.setText(String.valueOf(level));
					}	
				}
			}	
		});
		
		btnDelete.setBounds(248, 384, 166, 29);
		btnDelete.setBackground(new Color(0, 113, 214));
		btnDelete.setFont(new Font("Calibri", Font.PLAIN, 15));
		btnDelete.setForeground(Color.WHITE);
		contentPane.add(btnDelete);
		
		//top label
		JLabel lblCalcotime = new JLabel("CALC-O-TIME");
		lblCalcotime.setFont(new Font("Gill Sans MT Condensed", Font.BOLD, 41));
		lblCalcotime.setHorizontalAlignment(SwingConstants.CENTER);
		lblCalcotime.setForeground(Color.WHITE);
		lblCalcotime.setBounds(10, 11, 637, 51);
		contentPane.add(lblCalcotime);
		
		//logo link
		JLabel calcometerslink = new JLabel("");
		calcometerslink.setHorizontalAlignment(SwingConstants.LEFT);
		calcometerslink.setBounds(10, 419, 166, 30);
		// The icon is loaded from the classpath root, so the image must be packaged as a resource.
		calcometerslink.setIcon(new ImageIcon(getClass().getResource("/logo_big.png")));
		calcometerslink.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		calcometerslink.addMouseListener(new MouseAdapter(){
			public void mouseClicked(MouseEvent e){
				// Opens the page in the default browser only where the Desktop API is supported;
				// otherwise the click does nothing, and browse or URI failures are only printed.
				if (e.getClickCount()>0){
					if(Desktop.isDesktopSupported()){
						Desktop desktop = Desktop.getDesktop();
						try{
							URI uri = new URI("http://www.tasktimer.example");
							desktop.browse(uri);
						}
						catch (IOException ex){
							ex.printStackTrace();
						}
						catch (URISyntaxException ex){
							ex.printStackTrace();
						}
					}
				}
			}
		});
		contentPane.add(calcometerslink);
		
		//second logo link
		JLabel liquididea = new JLabel("");
		liquididea.setBounds(589, 419, 58, 30);
		liquididea.setIcon(new ImageIcon(getClass().getResource("/logo_idea.png")));
		liquididea.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		// Behaves the same as the first logo's listener and opens the same address.
		liquididea.addMouseListener(new MouseAdapter(){
			public void mouseClicked(MouseEvent e)
			{
				if (e.getClickCount()>0){
					if (Desktop.isDesktopSupported()){
						Desktop desktop = Desktop.getDesktop();
						try{
							URI uri = new URI ("http://www.tasktimer.example");
							desktop.browse(uri);
						}
						catch (IOException ex){
							ex.printStackTrace();
						}
						catch (URISyntaxException ex){
							ex.printStackTrace();
						}
					}
				}	
			}
		});
		contentPane.add(liquididea);
		
		// Any click on the table enables the completion button; its handler still checks that a
		// row is selected.
		table.addMouseListener(new MouseAdapter(){
			public void mouseClicked(MouseEvent arg0){
				btnDelete.setEnabled(true);
			}
		});
		
	}
}
