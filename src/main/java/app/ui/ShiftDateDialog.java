/*
 * Shows a date-time string and lets the user add or subtract years, months, days, hours, minutes
 * and seconds with six spinners, previewing the result. Each spinner gets a change listener built
 * with this dialog, and the month and minute listeners call updateDate. updateDate recomputes the
 * new date, the elapsed shift text kept in shiftText, and the future warning each time it runs.
 * The constructor must build the components before filling the date fields, then runs updateDate
 * once so the preview matches the spinners. handleOk passes the last computed shiftText and the
 * overwrite flag to the main window only when the new date text differs from the current one,
 * while handleCancel just closes.
 */
package app.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

import solvazo.SolvaZoMain;
import solvazo.Messages;

/**
 * Dialog to shift a date by years, months, days, hours, minutes and seconds
 */
public final class ShiftDateDialog extends JDialog {

/**
updates new date shown
 */
final void updateDate()
{
// OK is enabled first and disabled again only in the catch, so it stays usable exactly while the
// current date text parses.
okButton.setEnabled(true);
// The same pattern parses dateField and formats newDateField, so a parsed date is shown back in
// the same form.
SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
// curDate keeps the unshifted time so the elapsed difference can be measured after cal has been
// moved.
Calendar cal=Calendar.getInstance();
Calendar curDate=Calendar.getInstance();
try {
curDate.setTime(sdf.parse(dateField.getText()));
cal.setTime(sdf.parse(dateField.getText()));
// Fields are added largest first, and the order matters where months clamp: from January 30 in a
// non-leap year, +1 month clamps to February 28 and +1 day gives March 1, while adding days first
// would give January 31 and then February 28. The casts hold because a JSpinner built with no
// model uses an integer number model.
cal.add(Calendar.YEAR,(Integer)yearsSpinner.getValue());
cal.add(Calendar.MONTH,(Integer)monthsSpinner.getValue());
cal.add(Calendar.DATE,(Integer)daysSpinner.getValue());
// In add, Calendar.HOUR moves the time by whole hours, the same as HOUR_OF_DAY.
cal.add(Calendar.HOUR,(Integer)hoursSpinner.getValue());
cal.add(Calendar.MINUTE,(Integer)minutesSpinner.getValue());
cal.add(Calendar.SECOND,(Integer)secondsSpinner.getValue());
newDateField.setText(sdf.format(cal.getTime()));
// Compared with the clock at each call, so the warning can change if the dialog stays open while
// the new time passes.
futureWarningLabel.setVisible(cal.getTime().after(Calendar.getInstance().getTime()));
// dur is elapsed milliseconds, so calendar shifts become a fixed duration that depends on the
// start. For example, +1 month from February 1 in a non-leap year spans 28 days, which is 672
// hours, and a span across a daylight-saving change in the default time zone gains or loses an
// hour.
long dur=cal.getTimeInMillis()-curDate.getTimeInMillis();
// Hours are not wrapped at 24, so days fold into hours. A shift of 1 day, 2 minutes and 5 seconds
// gives "24:2:5". A negative shift is signed once in front, such as "-1:30:0".
long absDur=Math.abs(dur);
shiftText=String.format("%s%d:%d:%d",dur<0 ? "-" : "",absDur/3600000,(absDur/60000)%60,(absDur/1000%60));
durationField.setText(shiftText);
}
catch (ParseException e)
 {
// shiftText and durationField are left as they were after the last successful update, while
// newDateField no longer holds a date.
newDateField.setText("Parse Error");
okButton.setEnabled(false);
futureWarningLabel.setVisible(false);
 }
}

/**
shifts being entered as string
 */
String shiftText="";

/**
label showing 'days'
 */
private JLabel daysLabel;

/**
label showing 'hours'
 */
private JLabel hoursLabel;

/**
label showing 'months'
 */
private JLabel monthsLabel;

/**
label showing 'minutes'
 */
private JLabel minutesLabel;

/**
label showing 'seconds'
 */
private JLabel secondsLabel;

/**
label showing 'years'
 */
private JLabel yearsLabel;

/**
spinner containing days to be added or subtracted
 */
private JSpinner daysSpinner;

/**
spinner containing hours to be added or subtracted
 */
private JSpinner hoursSpinner;

/**
spinner containing months to be added or subtracted
 */
private JSpinner monthsSpinner;

/**
spinner containing minutes to be added or subtracted
 */
private JSpinner minutesSpinner;

/**
spinner containing seconds to be added or subtracted
 */
private JSpinner secondsSpinner;

/**
spinner containing years to be added or subtracted
 */
private JSpinner yearsSpinner;

/**
text field that is not added to the layout
 */
private JTextField placeholderField;

/**
button used to cancel
 */
private JButton cancelButton;

/**
check box used to set "overwite original files" flag
 */
JCheckBox overwriteCheckBox;

/**
button used to accept and confirm
 */
private JButton okButton;

/**
label showing current date
 */
private JLabel currentDateLabel;

/**
label showing future warning
 */
private JLabel futureWarningLabel;

/**
label showing new date
 */
private JLabel newDateLabel;

/**
label showing 'shift by'
 */
private JLabel shiftByLabel;

/**
label showing dialog title
 */
private JLabel titleLabel;

/**
panel containing OK and cancel buttons
 */
private JPanel buttonPanel;

/**
panel containing spinners to shift date
 */
private JPanel spinnerPanel;

/**
text field showing current date
 */
JTextField dateField;

/**
text field showing new calculated date
 */
JTextField newDateField;

/**
text field showing shift being applied
 */
private JTextField durationField;

/**
 * Creates new dialog for shift date with year, month, day, hour, minute, second shift inputs
 * @param parent parent frame of the dialog
 * @param currentDate current date
 */
public ShiftDateDialog(JFrame parent,String currentDate)
{
// Makes the dialog owned by the given frame.
super(parent);
// Components must exist before the date fields are filled and the spinner editors are centered
// below.
initComponents();
dateField.setText(currentDate);
newDateField.setText(currentDate);
((JSpinner.NumberEditor)(daysSpinner.getEditor())).getTextField().setHorizontalAlignment(SwingConstants.CENTER);
((JSpinner.NumberEditor)(hoursSpinner.getEditor())).getTextField().setHorizontalAlignment(SwingConstants.CENTER);
((JSpinner.NumberEditor)(monthsSpinner.getEditor())).getTextField().setHorizontalAlignment(SwingConstants.CENTER);
((JSpinner.NumberEditor)(minutesSpinner.getEditor())).getTextField().setHorizontalAlignment(SwingConstants.CENTER);
((JSpinner.NumberEditor)(secondsSpinner.getEditor())).getTextField().setHorizontalAlignment(SwingConstants.CENTER);
((JSpinner.NumberEditor)(yearsSpinner.getEditor())).getTextField().setHorizontalAlignment(SwingConstants.CENTER);
// With every spinner at its default of 0, this first update gives dur 0 and shift text "0:0:0",
// and newDateField gets the current date re-formatted. If the text does not parse, the dialog
// opens with OK disabled.
updateDate();
}// end constructor

/**
 * Sets up gui components
 */
private void initComponents()
{

placeholderField=new JTextField();
titleLabel=new JLabel();
currentDateLabel=new JLabel();
dateField=new JTextField();
newDateLabel=new JLabel();
newDateField=new JTextField();
shiftByLabel=new JLabel();
spinnerPanel=new JPanel();
yearsSpinner=new JSpinner();
yearsLabel=new JLabel();
monthsLabel=new JLabel();
monthsSpinner=new JSpinner();
daysLabel=new JLabel();
daysSpinner=new JSpinner();
hoursLabel=new JLabel();
hoursSpinner=new JSpinner();
minutesLabel=new JLabel();
minutesSpinner=new JSpinner();
secondsLabel=new JLabel();
secondsSpinner=new JSpinner();
buttonPanel=new JPanel();
okButton=new JButton();
cancelButton=new JButton();
durationField=new JTextField();
futureWarningLabel=new JLabel();
overwriteCheckBox=new JCheckBox();

placeholderField.setText("jTextField3");

// Closing through the window frame disposes the dialog without running handleOk, so no shift is
// confirmed that way.
setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
setTitle(Messages.getString("MENU.DATE.SHIFT"));

// The OR keeps any existing style bits while adding bold, and the title is two points larger than
// the default label font.
titleLabel.setFont(titleLabel.getFont().deriveFont(titleLabel.getFont().getStyle()|Font.BOLD,titleLabel.getFont().getSize()+2));
titleLabel.setForeground(new Color(0,153,255));
titleLabel.setText(Messages.getString("SHIFT.DATE.TIME.TT"));

currentDateLabel.setText(Messages.getString("CURRENT.DATE.TIME"));

// Both date fields are read-only, so their text changes only through the constructor and
// updateDate, and the spinners are the only user input.
dateField.setEditable(false);

newDateLabel.setText(Messages.getString("NEW.DATE.TIME"));

newDateField.setEditable(false);

shiftByLabel.setText(Messages.getString("SHIFT.BY"));

// Puts an etched, titled border around the six spinners.
spinnerPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),Messages.getString("ADD.SUBTRACT"),TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.TOP));

yearsSpinner.setName(""); // NOI18N
// Each spinner gets its own listener instance tied to this dialog, so a value change on any one of
// them reaches the dialog directly.
yearsSpinner.addChangeListener(new YearsChangeListener(this));

yearsLabel.setText(Messages.getString("YEARS"));

monthsLabel.setText(Messages.getString("MONTHS"));

monthsSpinner.setName(""); // NOI18N
monthsSpinner.addChangeListener(new MonthsChangeListener(this));

daysLabel.setText(Messages.getString("DAYS"));

daysSpinner.setName(""); // NOI18N
daysSpinner.addChangeListener(new ValueChangeListener(this));

hoursLabel.setText(Messages.getString("HOURS"));

hoursSpinner.setName(""); // NOI18N
hoursSpinner.addChangeListener(new HoursChangeListener(this));

minutesLabel.setText(Messages.getString("MINUTES"));

minutesSpinner.setName(""); // NOI18N
minutesSpinner.addChangeListener(new MinutesChangeListener(this));

secondsLabel.setText(Messages.getString("SECONDS"));

secondsSpinner.setName(""); // NOI18N
secondsSpinner.addChangeListener(new ParameterChangeListener(this));

GroupLayout spinnerPanelLayout=new GroupLayout(spinnerPanel);
spinnerPanel.setLayout(spinnerPanelLayout);
// Lays the spinners out in two rows: years, months and days on the first, and hours, minutes and
// seconds on the second. Each label is 100 wide, and each spinner starts at 70 and can grow.
spinnerPanelLayout.setHorizontalGroup(spinnerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(spinnerPanelLayout.createSequentialGroup()
        .addGap(30,30,30)
        .addGroup(spinnerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addComponent(yearsLabel,GroupLayout.PREFERRED_SIZE,100,GroupLayout.PREFERRED_SIZE)
        .addComponent(hoursLabel,GroupLayout.PREFERRED_SIZE,100,GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(spinnerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(spinnerPanelLayout.createSequentialGroup()
        .addComponent(yearsSpinner,GroupLayout.DEFAULT_SIZE,70,Short.MAX_VALUE)
        .addGap(18,18,18)
        .addComponent(monthsLabel,GroupLayout.PREFERRED_SIZE,100,GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
        .addComponent(monthsSpinner,GroupLayout.DEFAULT_SIZE,70,Short.MAX_VALUE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
        .addComponent(daysLabel,GroupLayout.PREFERRED_SIZE,100,GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,GroupLayout.DEFAULT_SIZE,Short.MAX_VALUE)
        .addComponent(daysSpinner,GroupLayout.DEFAULT_SIZE,70,Short.MAX_VALUE))
        .addGroup(spinnerPanelLayout.createSequentialGroup()
        .addComponent(hoursSpinner,GroupLayout.DEFAULT_SIZE,70,Short.MAX_VALUE)
        .addGap(18,18,18)
        .addComponent(minutesLabel,GroupLayout.PREFERRED_SIZE,100,GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
        .addComponent(minutesSpinner,GroupLayout.DEFAULT_SIZE,70,Short.MAX_VALUE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
        .addComponent(secondsLabel,GroupLayout.PREFERRED_SIZE,100,GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,GroupLayout.DEFAULT_SIZE,Short.MAX_VALUE)
        .addComponent(secondsSpinner,GroupLayout.DEFAULT_SIZE,70,Short.MAX_VALUE)))
        .addGap(12,12,12)));

// This call gives all six spinners one width, and the next gives all six labels one width, so the
// two rows line up in columns.
spinnerPanelLayout.linkSize(SwingConstants.HORIZONTAL,new Component[] {daysSpinner,hoursSpinner,monthsSpinner,minutesSpinner,secondsSpinner,yearsSpinner});

spinnerPanelLayout.linkSize(SwingConstants.HORIZONTAL,new Component[] {daysLabel,hoursLabel,monthsLabel,minutesLabel,secondsLabel,yearsLabel});

spinnerPanelLayout.setVerticalGroup(spinnerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(spinnerPanelLayout.createSequentialGroup()
        .addContainerGap()
        .addGroup(spinnerPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
        .addComponent(yearsSpinner,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE)
        .addComponent(yearsLabel)
        .addComponent(monthsLabel)
        .addComponent(monthsSpinner,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE)
        .addComponent(daysLabel)
        .addComponent(daysSpinner,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(spinnerPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
        .addComponent(hoursLabel)
        .addComponent(hoursSpinner,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE)
        .addComponent(minutesLabel)
        .addComponent(minutesSpinner,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE)
        .addComponent(secondsLabel)
        .addComponent(secondsSpinner,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE))
        .addContainerGap(GroupLayout.DEFAULT_SIZE,Short.MAX_VALUE)));

okButton.setText(Messages.getString("OK"));
// okButton's enabled state is the one updateDate switches on parse success or failure.
okButton.addActionListener(new DialogCloseListener(this));

cancelButton.setText(Messages.getString("CANCEL"));
cancelButton.addActionListener(new ShiftDateCancelListener(this));

GroupLayout buttonPanelLayout=new GroupLayout(buttonPanel);
buttonPanel.setLayout(buttonPanelLayout);
buttonPanelLayout.setHorizontalGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(buttonPanelLayout.createSequentialGroup()
        .addContainerGap()
        .addComponent(okButton)
        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
        .addComponent(cancelButton)
        .addGap(0,0,0)));

// OK and Cancel get equal widths whatever the length of their text in the current language.
buttonPanelLayout.linkSize(SwingConstants.HORIZONTAL,new Component[] {cancelButton,okButton});

buttonPanelLayout.setVerticalGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(buttonPanelLayout.createSequentialGroup()
        .addContainerGap()
        .addGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
        .addComponent(okButton)
        .addComponent(cancelButton))
        .addGap(0,0,0)));

durationField.setEditable(false);
durationField.setToolTipText("");

futureWarningLabel.setForeground(new Color(255,102,102));
futureWarningLabel.setText(Messages.getString("DATE.IN.FUTURE"));

overwriteCheckBox.setText(Messages.getString("OVERWRITE.ORIGINAL.FILES"));
overwriteCheckBox.setToolTipText(Messages.getString("OVERWRITE.ORIGINAL.FILES.TT"));

// From top to bottom the dialog shows the title, current date, spinner box, new date, shift text,
// overwrite box and future warning, with the buttons aligned to the trailing edge at the bottom.
GroupLayout layout=new GroupLayout(getContentPane());
getContentPane().setLayout(layout);
layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(layout.createSequentialGroup()
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(GroupLayout.Alignment.TRAILING,layout.createSequentialGroup()
        .addContainerGap(GroupLayout.DEFAULT_SIZE,Short.MAX_VALUE)
        .addComponent(buttonPanel,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE))
        .addGroup(layout.createSequentialGroup()
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(layout.createSequentialGroup()
        .addGap(10,10,10)
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(layout.createSequentialGroup()
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addComponent(shiftByLabel)
        .addComponent(newDateLabel)
        .addComponent(currentDateLabel))
        .addGap(18,18,18)
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addComponent(dateField,GroupLayout.Alignment.TRAILING,GroupLayout.PREFERRED_SIZE,163,GroupLayout.PREFERRED_SIZE)
        .addComponent(newDateField,GroupLayout.Alignment.TRAILING,GroupLayout.PREFERRED_SIZE,163,GroupLayout.PREFERRED_SIZE))
        .addComponent(durationField,GroupLayout.Alignment.TRAILING,GroupLayout.PREFERRED_SIZE,163,GroupLayout.PREFERRED_SIZE)))
        .addComponent(titleLabel)
        .addComponent(spinnerPanel,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE)
        .addComponent(futureWarningLabel,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE)))
        .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(overwriteCheckBox)))
        .addGap(0,0,0)))
        .addContainerGap()));

// The three value fields share one width of 163.
layout.linkSize(SwingConstants.HORIZONTAL,new Component[] {dateField,newDateField,durationField});

layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(layout.createSequentialGroup()
        .addGap(15,15,15)
        .addComponent(titleLabel)
        .addGap(18,18,18)
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
        .addComponent(currentDateLabel)
        .addComponent(dateField,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE))
        .addGap(18,18,18)
        .addComponent(spinnerPanel,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE)
        .addGap(18,18,18)
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
        .addComponent(newDateLabel)
        .addComponent(newDateField,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
        .addComponent(shiftByLabel)
        .addComponent(durationField,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE))
        .addGap(18,18,18)
        .addComponent(overwriteCheckBox)
        .addGap(18,18,18)
        .addComponent(futureWarningLabel,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED,GroupLayout.DEFAULT_SIZE,Short.MAX_VALUE)
        .addComponent(buttonPanel,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE)
        .addContainerGap()));

// pack sizes the dialog from the preferred sizes, so it must come after all the layout setup
// above.
pack();
}

/**
 * User accepted: close dialog and apply the shift if the date changed
 */
final void handleOk()
{
// The dialog closes before the confirmation call, and its fields are read afterwards since the
// components still hold their text after dispose.
setVisible(false);
dispose();
// This compares text, not spinner values, so a shift that nets to zero, such as +1 hour and -60
// minutes, gives the same text and confirms nothing.
if(!dateField.getText().equals(newDateField.getText())){
// Uses the shiftText computed by the last successful updateDate.
SolvaZoMain.mainWindow.confirmDateShift(shiftText,overwriteCheckBox.isSelected());
}
}

/**
 * User cancelled: close dialog
 */
final void handleCancel()
{
// Nothing is sent to the main window, so the computed shiftText and the overwrite choice are
// dropped.
setVisible(false);
dispose();
}

}// end class ShiftDateDialog
