/*
 * Builds a four-tab settings form whose constructor copies the current values from static fields
 * of SolvaZoMain and FontScale into text fields, combo boxes, check boxes and a thread slider. The
 * OK button runs saveSettings, which parses and range-checks the text fields, writes the controls
 * back into those static fields and then disposes the enclosing dialog. Cancel disposes the dialog
 * without writing anything. The logo path is set through a file chooser that accepts a readable
 * image no larger than 600x400, or cleared with Reset, and the licence state decides whether the
 * logo controls and the slider can be used. The panel must sit inside a JDialog, because both
 * closing paths cast its top-level ancestor to one.
 */
package app.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.filechooser.FileNameExtensionFilter;

import app.io.HtmlDialogs;
import solvazo.FontScale;
import solvazo.SolvaZoMain;
import solvazo.Messages;

/**
 * Panel for editing the application settings.
 */
public final class SettingsPanel extends javax.swing.JPanel {

    private JLabel memoryLabel;
    private JLabel dontCheckPathnamesHint;
    private JPanel previewDimensionsPanel;
    private JPanel advancedContentPanel;
    private JPanel externalAppsContentPanel;
    private JPanel threadsPanel;
    private JPanel generalContentPanel;
    private JPanel referenceAreaPanel;
    private JPanel qualityPanel;
    private JButton cancelButton;
    private JButton chooseButton;
    private JButton decreaseButton;
    private JButton increaseButton;
    private JButton okButton;
    private JButton resetButton;
    /**
     * Controls declared without the private modifier are package-visible, so other classes in
     * app.ui can read or set them directly. The private ones can only be reached through this
     * class.
     */
    JCheckBox showBuildNumberCheck;
    JCheckBox startCountingAtOneCheck;
    JCheckBox demoModeCheck;
    JCheckBox tooltipsDisableCheck;
    JCheckBox dontCheckPathnamesCheck;
    /**
     * Its selected state maps to SolvaZoMain.manualWorkflow. When checked, saving stores the main
     * window's current tab index, and when unchecked it stores -1. On load, any stored value other
     * than -1 checks the box.
     */
    private JCheckBox manualWorkflowCheck;
    JCheckBox opticalKeyframesCheck;
    JCheckBox renderSoundCheck;
    JCheckBox setDefaultCropCheck;
    JCheckBox showCaptureTimeCheck;
    JCheckBox showDurationCheck;
    JCheckBox showPreviewReminderCheck;
    JCheckBox wideGamutCheck;
    /**
     * Entry order matters. The constructor selects an entry by index 0 to 5, and saveSettings maps
     * the selection back by the two-letter prefix of its text, so reordering or renaming entries
     * means changing both places.
     */
    JComboBox languageCombo;
    JComboBox processVersionCombo;
    private JLabel defaultReferenceAreaLabel;
    private JLabel fpsLabel;
    private JLabel lr3Label;
    private JLabel languageLabel;
    private JLabel logoImageLabel;
    private JLabel hasNoEffectLabel;
    private JLabel threadsLabel;
    private JLabel dngConverterLabel;
    private JLabel exiftoolLabel;
    private JLabel mpegLabel;
    private JLabel previewQualityLabel;
    private JLabel processVersionLabel;
    private JLabel recommendedLabel;
    private JLabel recommendedValueLabel;
    private JLabel uiScalingLabel;
    private JLabel x1Label;
    private JLabel x2Label;
    private JLabel y1Label;
    private JLabel y2Label;
    private JPanel advancedTabPanel;
    private JPanel externalAppsTabPanel;
    private JPanel generalTabPanel;
    private JPanel previewTabPanel;
    /**
     * Its range is 1 to 32, set in the constructor. Its value is what saveSettings writes to
     * SolvaZoMain.dngThreads, and the plus and minus buttons move it in steps of 1, 5 or 10.
     */
    JSlider threadsSlider;
    /**
     * Parsed as an int and accepted only from 5 to 60 inclusive. Any other text shows the fps
     * message and keeps the dialog open.
     */
    JTextField fpsField;
    JTextField logoPathField;
    JTextField dngPathField;
    JTextField exiftoolPathField;
    JTextField mpegPathField;
    JTextField previewQualityField;
    JTextField previewWidthField;
    JTextField previewHeightField;
    /**
     * Holds the UI scale factor, which is accepted as a float from 1.0 to 3.0 inclusive and stored
     * in SolvaZoMain.uiScale.
     */
    JTextField speedFactorField;
    /**
     * These four fields are the reference-area corners as fractions of the frame, each expected in
     * 0 to 1. On save, an out-of-range value is replaced by 0 for x1 and y1 and by 1 for x2 and
     * y2.
     */
    JTextField x1Field;
    JTextField x2Field;
    JTextField y1Field;
    JTextField y2Field;
    private JTabbedPane tabbedPane;

    /** Creates new form SettingsPanel */
    public SettingsPanel() {
        // Every component is created before any layout is built, because the GroupLayout blocks
        // below refer to components across several panels. The three locals
        // changesRequireRestartLabel, xLabel and previewDimensionsLabel are not used after the
        // constructor, so they need no field.
        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        JLabel changesRequireRestartLabel = new javax.swing.JLabel();
        tabbedPane = new javax.swing.JTabbedPane();
        generalTabPanel = new javax.swing.JPanel();
        generalContentPanel = new javax.swing.JPanel();
        processVersionLabel = new javax.swing.JLabel();
        processVersionCombo = new javax.swing.JComboBox();
        languageCombo = new javax.swing.JComboBox();
        languageLabel = new javax.swing.JLabel();
        lr3Label = new javax.swing.JLabel();
        setDefaultCropCheck = new javax.swing.JCheckBox();
        hasNoEffectLabel = new javax.swing.JLabel();
        fpsField = new javax.swing.JTextField();
        fpsLabel = new javax.swing.JLabel();
        showCaptureTimeCheck = new javax.swing.JCheckBox();
        showDurationCheck = new javax.swing.JCheckBox();
        startCountingAtOneCheck = new javax.swing.JCheckBox();
        showPreviewReminderCheck = new javax.swing.JCheckBox();
        uiScalingLabel = new javax.swing.JLabel();
        speedFactorField = new javax.swing.JTextField();
        renderSoundCheck = new javax.swing.JCheckBox();
        logoImageLabel = new javax.swing.JLabel();
        logoPathField = new javax.swing.JTextField();
        resetButton = new javax.swing.JButton();
        chooseButton = new javax.swing.JButton();
        previewTabPanel = new javax.swing.JPanel();
        previewDimensionsPanel = new javax.swing.JPanel();
        previewHeightField = new javax.swing.JTextField();
        previewWidthField = new javax.swing.JTextField();
        JLabel xLabel = new javax.swing.JLabel();
        JLabel previewDimensionsLabel = new javax.swing.JLabel();
        memoryLabel = new javax.swing.JLabel();
        qualityPanel = new javax.swing.JPanel();
        previewQualityLabel = new javax.swing.JLabel();
        previewQualityField = new javax.swing.JTextField();
        externalAppsTabPanel = new javax.swing.JPanel();
        externalAppsContentPanel = new javax.swing.JPanel();
        exiftoolLabel = new javax.swing.JLabel();
        exiftoolPathField = new javax.swing.JTextField();
        dngConverterLabel = new javax.swing.JLabel();
        dngPathField = new javax.swing.JTextField();
        mpegLabel = new javax.swing.JLabel();
        mpegPathField = new javax.swing.JTextField();
        advancedTabPanel = new javax.swing.JPanel();
        advancedContentPanel = new javax.swing.JPanel();
        dontCheckPathnamesCheck = new javax.swing.JCheckBox();
        dontCheckPathnamesHint = new javax.swing.JLabel();
        opticalKeyframesCheck = new javax.swing.JCheckBox();
        referenceAreaPanel = new javax.swing.JPanel();
        y1Field = new javax.swing.JTextField();
        y2Field = new javax.swing.JTextField();
        x2Label = new javax.swing.JLabel();
        x1Label = new javax.swing.JLabel();
        x1Field = new javax.swing.JTextField();
        x2Field = new javax.swing.JTextField();
        y2Label = new javax.swing.JLabel();
        defaultReferenceAreaLabel = new javax.swing.JLabel();
        y1Label = new javax.swing.JLabel();
        showBuildNumberCheck = new javax.swing.JCheckBox();
        threadsLabel = new javax.swing.JLabel();
        recommendedLabel = new javax.swing.JLabel();
        recommendedValueLabel = new javax.swing.JLabel();
        tooltipsDisableCheck = new javax.swing.JCheckBox();
        threadsPanel = new javax.swing.JPanel();
        increaseButton = new javax.swing.JButton();
        threadsSlider = new javax.swing.JSlider();
        decreaseButton = new javax.swing.JButton();
        demoModeCheck = new javax.swing.JCheckBox();
        wideGamutCheck = new javax.swing.JCheckBox();
        manualWorkflowCheck = new javax.swing.JCheckBox();

        // An empty 10-pixel border on every side keeps the tab pane and the button row away from
        // the dialog edge.
        setBorder(javax.swing.BorderFactory.createEmptyBorder(10,10,10,10));

        okButton.setText(Messages.getString("OK"));
        // OK and Cancel both end by disposing the top-level JDialog. Only OK writes values, and
        // only once every validation step in saveSettings has passed.
        okButton.addActionListener(new OkListener());

        cancelButton.setText(Messages.getString("CANCEL"));
        cancelButton.addActionListener(new CancelListener());

        // OR-ing the current style with ITALIC adds italics without dropping any bold already set.
        // The same idiom is used for hasNoEffectLabel and dontCheckPathnamesHint.
        changesRequireRestartLabel.setFont(changesRequireRestartLabel.getFont().deriveFont(changesRequireRestartLabel.getFont().getStyle() | java.awt.Font.ITALIC));
        // A fixed RGB foreground, set independently of the look and feel's own label colour.
        changesRequireRestartLabel.setForeground(new java.awt.Color(153, 255, 51));
        changesRequireRestartLabel.setText(Messages.getString("CHANGES.REQUIRE.RESTART"));

        // setName only sets the component's name. The visible tab titles come from the addTab
        // calls further down.
        tabbedPane.setName(Messages.getString("PREVIEW.SETTINGS"));

        processVersionLabel.setText(Messages.getString("SETTINGS.PROCESS.VERSION"));

        // The two entries are matched by their exact text on load and by the substring LR5/LR4 on
        // save, so changing either string means changing both places.
        processVersionCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "LR3", "LRCC/LR6/LR5/LR4" }));

        // Index 0, English, is also the fallback for any stored language code that the
        // constructor's selection chain does not list.
        languageCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "EN (English)", "DE (Deutsch)", "ES (Español)", "FR (Français)", "IT (Italiano)", "BR (Português Brasileiro)" }));

        languageLabel.setText(Messages.getString("SETTINGS.PREFERRED.LANGUAGE"));

        lr3Label.setText(Messages.getString("LR3VSLR4.EXPLAIN"));

        setDefaultCropCheck.setText(Messages.getString("SET.DEFAULT.CROP"));

        hasNoEffectLabel.setFont(hasNoEffectLabel.getFont().deriveFont(hasNoEffectLabel.getFont().getStyle() | java.awt.Font.ITALIC));
        hasNoEffectLabel.setText(Messages.getString("HAS.NO.EFFECT.ON.OUTPUT.VIDEO"));

        fpsLabel.setText(Messages.getString("FPS_FOR_PLAYBACK_REFERENCE"));

        showCaptureTimeCheck.setText(Messages.getString("SHOW.CAPTURE.TIME.IN.PREVIEW"));

        showDurationCheck.setText(Messages.getString("SETTINGS.SHOW.DURATION"));

        startCountingAtOneCheck.setText(Messages.getString("START.COUNTING.AT.ONE"));

        showPreviewReminderCheck.setText(Messages.getString("SETTINGS.SHOW.PREVIEW.REMINDER"));

        uiScalingLabel.setText(Messages.getString("UI.SCALING"));

        // A placeholder that the constructor later overwrites with FontScale's current scale.
        speedFactorField.setText("1");

        renderSoundCheck.setText(Messages.getString("RENDER.SOUND"));

        logoImageLabel.setText(Messages.getString("LOGO.IMAGE"));

        logoPathField.setToolTipText("");
        // The field starts disabled and is enabled further down only when the licence check
        // passes.
        logoPathField.setEnabled(false);

        resetButton.setText(Messages.getString("RESET"));
        resetButton.setEnabled(false);

        // Reset only clears the text field, and like Choose it becomes usable only with a licence.
        resetButton.addActionListener(new ResetListener());

        chooseButton.setText(Messages.getString("CHOOSE"));
        // Choose runs chooseLogo, which fills the field only with an image that passes its size
        // check.
        chooseButton.addActionListener(new ChooseListener());

        // Each GroupLayout needs every component placed in both its horizontal and its vertical
        // group. A component added on only one axis makes layout fail with an
        // IllegalStateException, so any control added here has to appear in both groups.
        GroupLayout generalContentPanelLayout = new javax.swing.GroupLayout(generalContentPanel);
        generalContentPanel.setLayout(generalContentPanelLayout);

        // Horizontally the general content has two stacked parts. The first is a left-aligned
        // column of check boxes and label/control pairs, padded on the right by a growable gap
        // with minimum 0 and preferred 306. The second is the logo row, where the path field
        // stretches and Choose and Reset sit at its trailing end.
        generalContentPanelLayout.setHorizontalGroup(
            generalContentPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(generalContentPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(generalContentPanelLayout.createParallelGroup(Alignment.TRAILING)
                    .addGroup(generalContentPanelLayout.createSequentialGroup()
                        .addGroup(generalContentPanelLayout.createParallelGroup(Alignment.LEADING, false)
                            .addComponent(renderSoundCheck)
                            .addComponent(showPreviewReminderCheck)
                            .addComponent(startCountingAtOneCheck)
                            .addComponent(showDurationCheck)
                            .addComponent(showCaptureTimeCheck)
                            .addComponent(setDefaultCropCheck)
                            .addGroup(generalContentPanelLayout.createSequentialGroup()
                                .addComponent(fpsLabel)
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addComponent(fpsField, GroupLayout.PREFERRED_SIZE, 49, GroupLayout.PREFERRED_SIZE)
                                .addGap(18, 18, 18)
                                .addComponent(hasNoEffectLabel))
                            .addGroup(generalContentPanelLayout.createSequentialGroup()
                                .addGroup(generalContentPanelLayout.createParallelGroup(Alignment.LEADING)
                                    .addComponent(languageLabel)
                                    .addComponent(processVersionLabel)
                                    .addComponent(uiScalingLabel))
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addGroup(generalContentPanelLayout.createParallelGroup(Alignment.LEADING)
                                    .addGroup(generalContentPanelLayout.createSequentialGroup()
                                        .addComponent(processVersionCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addGap(18, 18, 18)
                                        .addComponent(lr3Label, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                    .addComponent(speedFactorField, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(languageCombo, GroupLayout.PREFERRED_SIZE, 260, GroupLayout.PREFERRED_SIZE)))
                            .addComponent(logoImageLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 306, Short.MAX_VALUE))
                    .addGroup(generalContentPanelLayout.createSequentialGroup()
                        .addComponent(logoPathField)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(chooseButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(resetButton)))
                .addContainerGap())
        );

        // Choose and Reset get one shared width, the larger of their preferred widths, so
        // translated captions of different lengths still line up.
        generalContentPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {chooseButton, resetButton});

        // Vertically the rows run process version, language, UI scaling, the four option check
        // boxes, the fps row, the reminder and sound options, and finally the logo caption and
        // path row. BASELINE groups line up the text of each label with its field.
        generalContentPanelLayout.setVerticalGroup(
            generalContentPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(generalContentPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(generalContentPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(processVersionLabel)
                    .addComponent(processVersionCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lr3Label, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(generalContentPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(languageLabel)
                    .addComponent(languageCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(generalContentPanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(uiScalingLabel)
                    .addComponent(speedFactorField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(setDefaultCropCheck)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(startCountingAtOneCheck)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(showCaptureTimeCheck)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(showDurationCheck)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(generalContentPanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(fpsLabel)
                    .addComponent(fpsField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(hasNoEffectLabel))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(showPreviewReminderCheck)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(renderSoundCheck)
                .addGap(18, 18, 18)
                .addComponent(logoImageLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(generalContentPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(logoPathField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(resetButton)
                    .addComponent(chooseButton))
                .addContainerGap(40, Short.MAX_VALUE))
        );

        // The four option check boxes share the height of the tallest one, which keeps their
        // spacing even.
        generalContentPanelLayout.linkSize(SwingConstants.VERTICAL, new java.awt.Component[] {startCountingAtOneCheck, setDefaultCropCheck, showCaptureTimeCheck, showDurationCheck});

        // The tab panel wraps the content panel with container gaps at the sides and a fixed
        // 20-pixel gap on top. The preview and external-apps tabs use the same wrapper, while the
        // advanced tab uses a container gap on top instead.
        GroupLayout generalTabPanelLayout = new javax.swing.GroupLayout(generalTabPanel);
        generalTabPanel.setLayout(generalTabPanelLayout);
        generalTabPanelLayout.setHorizontalGroup(
            generalTabPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(generalTabPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(generalContentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        generalTabPanelLayout.setVerticalGroup(
            generalTabPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(generalTabPanelLayout.createSequentialGroup()
                .addGap(20, 20, 20)
                .addComponent(generalContentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Tabs appear in the order they are added: general, preview, external applications,
        // advanced.
        tabbedPane.addTab(Messages.getString("GENERAL.SETTINGS"), generalTabPanel);

        // The x between the width and height fields is centred both as text and within its
        // 27-pixel slot.
        xLabel.setHorizontalAlignment(SwingConstants.CENTER);
        xLabel.setText("x");
        xLabel.setToolTipText("");
        xLabel.setHorizontalTextPosition(SwingConstants.CENTER);

        previewDimensionsLabel.setText(Messages.getString("SETTINGS.PREVIEW.DIMENSIONS"));

        memoryLabel.setText(Messages.getString("SETTINGS.AFFECT.MEMORY"));

        previewQualityLabel.setText(Messages.getString("PREVIEW.QUALITY"));

        // The quality row has zero gaps before, above and below it, so its label starts at the
        // same left edge as the dimension row inside previewDimensionsPanel.
        GroupLayout qualityPanelLayout = new javax.swing.GroupLayout(qualityPanel);
        qualityPanel.setLayout(qualityPanelLayout);
        qualityPanelLayout.setHorizontalGroup(
            qualityPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(qualityPanelLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(previewQualityLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(10, 10, 10)
                .addComponent(previewQualityField, GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        qualityPanelLayout.setVerticalGroup(
            qualityPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(qualityPanelLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(qualityPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(previewQualityLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(previewQualityField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(0, 0, 0))
        );

        GroupLayout previewDimensionsPanelLayout = new javax.swing.GroupLayout(previewDimensionsPanel);
        previewDimensionsPanel.setLayout(previewDimensionsPanelLayout);
        // The large growable trailing gap, preferred 613, keeps the preview controls packed
        // against the left edge.
        previewDimensionsPanelLayout.setHorizontalGroup(
            previewDimensionsPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(previewDimensionsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(previewDimensionsPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(previewDimensionsPanelLayout.createSequentialGroup()
                        .addComponent(previewDimensionsLabel)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(previewWidthField, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(xLabel, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(previewHeightField, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE))
                    .addComponent(memoryLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(qualityPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(613, Short.MAX_VALUE))
        );

        // The width and height fields are linked to one width, the larger of their preferred
        // sizes, so the two boxes match.
        previewDimensionsPanelLayout.linkSize(SwingConstants.HORIZONTAL, new java.awt.Component[] {previewWidthField, previewHeightField});

        previewDimensionsPanelLayout.setVerticalGroup(
            previewDimensionsPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(previewDimensionsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(memoryLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(previewDimensionsPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(previewDimensionsLabel)
                    .addComponent(previewWidthField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(xLabel)
                    .addComponent(previewHeightField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(qualityPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(381, Short.MAX_VALUE))
        );

        GroupLayout previewTabPanelLayout = new javax.swing.GroupLayout(previewTabPanel);
        previewTabPanel.setLayout(previewTabPanelLayout);
        previewTabPanelLayout.setHorizontalGroup(
            previewTabPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(previewTabPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(previewDimensionsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        previewTabPanelLayout.setVerticalGroup(
            previewTabPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(previewTabPanelLayout.createSequentialGroup()
                .addGap(20, 20, 20)
                .addComponent(previewDimensionsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // The preview tab is added second, after the general tab.
        tabbedPane.addTab(Messages.getString("PREVIEW.SETTINGS"), previewTabPanel);

        previewTabPanel.getAccessibleContext().setAccessibleName("");

        exiftoolLabel.setText(Messages.getString("PATH.TO.EXIFTOOL"));

        dngConverterLabel.setText(Messages.getString("PATH.TO.DNGCONVERTER")); //$NON-NLS-1$

        mpegLabel.setText(Messages.getString("PATH.TO.MPEG"));

        GroupLayout externalAppsContentPanelLayout = new javax.swing.GroupLayout(externalAppsContentPanel);
        externalAppsContentPanel.setLayout(externalAppsContentPanelLayout);
        // Labels form one column and the path fields another. The mpeg field has a preferred 838
        // and an unbounded maximum, so the field column grows with the dialog width.
        externalAppsContentPanelLayout.setHorizontalGroup(
            externalAppsContentPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(externalAppsContentPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(externalAppsContentPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(exiftoolLabel)
                    .addComponent(dngConverterLabel)
                    .addComponent(mpegLabel))
                .addGap(18, 18, 18)
                .addGroup(externalAppsContentPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(dngPathField)
                    .addComponent(exiftoolPathField)
                    .addComponent(mpegPathField, GroupLayout.DEFAULT_SIZE, 838, Short.MAX_VALUE))
                .addContainerGap())
        );
        externalAppsContentPanelLayout.setVerticalGroup(
            externalAppsContentPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(externalAppsContentPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(externalAppsContentPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(exiftoolLabel)
                    .addComponent(exiftoolPathField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(externalAppsContentPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(dngConverterLabel)
                    .addComponent(dngPathField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(externalAppsContentPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(mpegLabel)
                    .addComponent(mpegPathField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(379, Short.MAX_VALUE))
        );

        // The three path fields share one height.
        externalAppsContentPanelLayout.linkSize(SwingConstants.VERTICAL, new java.awt.Component[] {dngPathField, exiftoolPathField, mpegPathField});

        GroupLayout externalAppsTabPanelLayout = new javax.swing.GroupLayout(externalAppsTabPanel);
        externalAppsTabPanel.setLayout(externalAppsTabPanelLayout);
        externalAppsTabPanelLayout.setHorizontalGroup(
            externalAppsTabPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(externalAppsTabPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(externalAppsContentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        externalAppsTabPanelLayout.setVerticalGroup(
            externalAppsTabPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, externalAppsTabPanelLayout.createSequentialGroup()
                .addGap(20, 20, 20)
                .addComponent(externalAppsContentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // The external-applications tab is added third.
        tabbedPane.addTab(Messages.getString("SETTINGS.EXTERNAL.APPLICATIONS"), externalAppsTabPanel);

        dontCheckPathnamesCheck.setText(Messages.getString("DONT.CHECK.PATHNAMES"));

        // Italic and two points smaller than the current size, so 12 becomes 10. This hint is
        // indented 19 pixels under its check box in the advanced layout.
        dontCheckPathnamesHint.setFont(dontCheckPathnamesHint.getFont().deriveFont(dontCheckPathnamesHint.getFont().getStyle() | java.awt.Font.ITALIC, dontCheckPathnamesHint.getFont().getSize() - 2));
        dontCheckPathnamesHint.setText(Messages.getString("DONT.CHECK.PATHNAMES.EXPLAIN"));

        opticalKeyframesCheck.setText(Messages.getString("OPTICAL.KEYFRAMES.DETECTION"));

        // These defaults describe the full frame, 0.0 to 1.0 on both axes. The constructor later
        // replaces them with the stored reference values.
        y1Field.setText("0.0");

        y2Field.setText("1.0");

        x2Label.setText("x2:");

        x1Label.setText("x1:");

        x1Field.setText("0.0");

        x2Field.setText("1.0");

        y2Label.setText("y2:");

        defaultReferenceAreaLabel.setText(Messages.getString("DEFAULT_REFERENCE_AREA"));
        defaultReferenceAreaLabel.setToolTipText("");

        y1Label.setText("y1:");

        GroupLayout referenceAreaPanelLayout = new javax.swing.GroupLayout(referenceAreaPanel);
        referenceAreaPanel.setLayout(referenceAreaPanelLayout);

        // The reference row is one left-to-right sequence: the caption, then x1, y1, x2 and y2,
        // each preceded by its label. The closing container gap of -1 means its default size,
        // growable to the right.
        referenceAreaPanelLayout.setHorizontalGroup(
            referenceAreaPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(referenceAreaPanelLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(defaultReferenceAreaLabel)
                .addGap(18, 18, 18)
                .addComponent(x1Label)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(x1Field, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(y1Label)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(y1Field, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(x2Label)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(x2Field, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(y2Label)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(y2Field, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(-1, Short.MAX_VALUE))
        );

        // The four coordinate fields take the width of the widest one, so with x1 preferred at 55
        // and the others at 35, all four end up 55 pixels wide.
        referenceAreaPanelLayout.linkSize(SwingConstants.HORIZONTAL, new java.awt.Component[] {x1Field, x2Field, y1Field, y2Field});

        referenceAreaPanelLayout.setVerticalGroup(
            referenceAreaPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(referenceAreaPanelLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(referenceAreaPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(defaultReferenceAreaLabel)
                    .addComponent(x1Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(y1Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(x2Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(y2Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(x1Label)
                    .addComponent(y1Label)
                    .addComponent(x2Label)
                    .addComponent(y2Label))
                .addContainerGap())
        );

        showBuildNumberCheck.setText(Messages.getString("SHOW.BUILD.NUMBER"));

        threadsLabel.setText(Messages.getString("NUMBER.OF.THREADS.FOR.VISUAL.PREVIEW.CREATION"));

        recommendedLabel.setText(Messages.getString("RECOMMENDED"));

        // A placeholder that is replaced by the recommended thread count at the end of the
        // constructor.
        recommendedValueLabel.setText(" ");
        recommendedValueLabel.setToolTipText("");

        tooltipsDisableCheck.setText(Messages.getString("TOOLTIPS.DISABLE"));

        threadsPanel.setPreferredSize(new java.awt.Dimension(800, 77));

        // The icon is read from SolvaZoMain.mainWindow.iconSet, so the main window must already
        // exist when this panel is built.
        increaseButton.setIcon(SolvaZoMain.mainWindow.iconSet.buttonPlusIcon);
        increaseButton.setBorder(null);
        increaseButton.setBorderPainted(false);
        // Not default-capable, so this icon button never becomes the dialog's default button for
        // the Enter key.
        increaseButton.setDefaultCapable(false);
        increaseButton.setHorizontalTextPosition(SwingConstants.CENTER);
        increaseButton.setIconTextGap(0);
        increaseButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        // A square of size 18 passed through FontScale.scaleInt for each side.
        increaseButton.setPreferredSize(new java.awt.Dimension(FontScale.getInstance().scaleInt(18), FontScale.getInstance().scaleInt(18)));
        increaseButton.addActionListener(new IncreaseSliderListener());

        // Slider tick labels use FontScale's tiny font size, derived from recommendedLabel's font.
        threadsSlider.setFont(recommendedLabel.getFont().deriveFont(FontScale.getInstance().getTinyFontSize()));
        // Tick spacing 1 together with snapping gives a tick and a label for every integer from 1
        // to 32, and dragging always lands on an integer.
        threadsSlider.setMajorTickSpacing(1);
        // The recommended count shown at the end of the constructor is capped by this maximum.
        threadsSlider.setMaximum(32);
        threadsSlider.setMinimum(1);
        threadsSlider.setMinorTickSpacing(1);
        threadsSlider.setPaintLabels(true);
        threadsSlider.setPaintTicks(true);
        threadsSlider.setSnapToTicks(true);

        // Same setup as the plus button, but with the minus icon and the decreasing listener.
        decreaseButton.setIcon(SolvaZoMain.mainWindow.iconSet.buttonMinusIcon);
        decreaseButton.setBorder(null);
        decreaseButton.setBorderPainted(false);
        decreaseButton.setDefaultCapable(false);
        decreaseButton.setHorizontalTextPosition(SwingConstants.CENTER);
        decreaseButton.setIconTextGap(0);
        decreaseButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        decreaseButton.setPreferredSize(new java.awt.Dimension(FontScale.getInstance().scaleInt(18), FontScale.getInstance().scaleInt(18)));
        decreaseButton.addActionListener(new DecreaseSliderListener());

        GroupLayout threadsPanelLayout = new javax.swing.GroupLayout(threadsPanel);
        threadsPanel.setLayout(threadsPanelLayout);

        // The slider has a fixed 906-pixel width between the two 17-pixel buttons, and the
        // trailing gap absorbs any extra width.
        threadsPanelLayout.setHorizontalGroup(
            threadsPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(threadsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(decreaseButton, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(threadsSlider, GroupLayout.PREFERRED_SIZE, 906, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(increaseButton, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(24, Short.MAX_VALUE))
        );

        // The buttons start 12 pixels below the top of the 65-pixel-high slider and sit side by
        // side with it.
        threadsPanelLayout.setVerticalGroup(
            threadsPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(threadsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(threadsPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(threadsSlider, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE)
                    .addGroup(threadsPanelLayout.createSequentialGroup()
                        .addGap(12, 12, 12)
                        .addGroup(threadsPanelLayout.createParallelGroup(Alignment.LEADING)
                            .addComponent(increaseButton, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                            .addComponent(decreaseButton, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE))))
                .addContainerGap())
        );

        demoModeCheck.setText(Messages.getString("DEMO.MODE"));
        // The action command is set to the same localised text as the caption.
        demoModeCheck.setActionCommand(Messages.getString("DEMO.MODE"));

        wideGamutCheck.setText(Messages.getString("WIDE.GAMUT.FOR.H264"));

        manualWorkflowCheck.setText(Messages.getString("MANUAL.WORKFLOW.SELECTION"));

        GroupLayout advancedContentPanelLayout = new javax.swing.GroupLayout(advancedContentPanel);
        advancedContentPanel.setLayout(advancedContentPanelLayout);
        // Most rows can stretch to the full width. The threads row stretches from a preferred 982
        // pixels, and the thread caption row and the manual-workflow row are padded on the right
        // by a growable gap.
        advancedContentPanelLayout.setHorizontalGroup(
            advancedContentPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(advancedContentPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(advancedContentPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(showBuildNumberCheck, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(opticalKeyframesCheck, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(dontCheckPathnamesCheck, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(referenceAreaPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(advancedContentPanelLayout.createSequentialGroup()
                        .addGap(19, 19, 19)
                        .addComponent(dontCheckPathnamesHint, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(threadsPanel, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 982, Short.MAX_VALUE)
                    .addComponent(tooltipsDisableCheck, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(demoModeCheck, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(wideGamutCheck, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(advancedContentPanelLayout.createSequentialGroup()
                        .addGroup(advancedContentPanelLayout.createParallelGroup(Alignment.LEADING)
                            .addGroup(advancedContentPanelLayout.createSequentialGroup()
                                .addComponent(threadsLabel)
                                .addGap(32, 32, 32)
                                .addComponent(recommendedLabel)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(recommendedValueLabel, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE))
                            .addComponent(manualWorkflowCheck))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Vertical order: reference area, thread caption row, slider row, the path-check option
        // and its hint, then the remaining check boxes, placed 18 pixels apart.
        advancedContentPanelLayout.setVerticalGroup(
            advancedContentPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(advancedContentPanelLayout.createSequentialGroup()
                .addGap(20, 20, 20)
                .addComponent(referenceAreaPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(advancedContentPanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(threadsLabel)
                    .addComponent(recommendedLabel)
                    .addComponent(recommendedValueLabel))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(threadsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(12, 12, 12)
                .addComponent(dontCheckPathnamesCheck)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(dontCheckPathnamesHint)
                .addGap(18, 18, 18)
                .addComponent(opticalKeyframesCheck)
                .addGap(18, 18, 18)
                .addComponent(wideGamutCheck)
                .addGap(18, 18, 18)
                .addComponent(showBuildNumberCheck)
                .addGap(18, 18, 18)
                .addComponent(tooltipsDisableCheck)
                .addGap(18, 18, 18)
                .addComponent(demoModeCheck)
                .addGap(18, 18, 18)
                .addComponent(manualWorkflowCheck)
                .addContainerGap(8, Short.MAX_VALUE))
        );

        GroupLayout advancedTabPanelLayout = new javax.swing.GroupLayout(advancedTabPanel);
        advancedTabPanel.setLayout(advancedTabPanelLayout);
        advancedTabPanelLayout.setHorizontalGroup(
            advancedTabPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(advancedTabPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(advancedContentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        advancedTabPanelLayout.setVerticalGroup(
            advancedTabPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(advancedTabPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(advancedContentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // The advanced tab is added last.
        tabbedPane.addTab(Messages.getString("ADVANCED.SETTINGS"), advancedTabPanel);

        // The panel's own layout puts the tab pane above a bottom row holding the restart notice,
        // OK and Cancel, aligned to the trailing edge.
        GroupLayout layout = new javax.swing.GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(changesRequireRestartLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(cancelButton)
                .addContainerGap())
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(tabbedPane))
        );

        // OK and Cancel are linked to one width, so both buttons match whatever their captions
        // are.
        layout.linkSize(SwingConstants.HORIZONTAL, new java.awt.Component[] {cancelButton, okButton});

        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(tabbedPane)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(okButton)
                    .addComponent(cancelButton)
                    .addComponent(changesRequireRestartLabel)))
        );

        // OK and Cancel are also linked to one height.
        layout.linkSize(SwingConstants.VERTICAL, new java.awt.Component[] {cancelButton, okButton});

        // these controls stay hidden
        lr3Label.setVisible(false);
        processVersionCombo.setVisible(false);
        processVersionLabel.setVisible(false);
        // Hidden controls still load and save their values. showDurationCheck cannot be toggled
        // while hidden, so showPlaybackDuration is written back unchanged.
        showDurationCheck.setVisible(false);

        // show the current values
        previewWidthField.setText("" + SolvaZoMain.previewWidth);
        previewHeightField.setText("" + SolvaZoMain.previewHeight);
        previewQualityField.setText("" + SolvaZoMain.previewQuality);

        // The combo is filled from lrVersion, which saveSettings writes back. The threshold 6.6
        // matches the value saveSettings stores for the newer entry.
        if (SolvaZoMain.lrVersion >= 6.6) {
            // For example, an lrVersion of 6.6 selects the newer entry. An lrVersion of 5.7, or
            // any other value below 6.6, selects LR3, which saveSettings then writes back as 5.7.
            processVersionCombo.getModel().setSelectedItem("LRCC/LR6/LR5/LR4");
        } else {
            processVersionCombo.getModel().setSelectedItem("LR3");
        }

        // Exact locale codes select the index that matches the combo order. en_US or any unlisted
        // code falls through to English at index 0. language must be non-null, because equals is
        // called on it.
        if (SolvaZoMain.language.equals("de_DE")) {
            languageCombo.setSelectedIndex(1);
        } else if (SolvaZoMain.language.equals("es_ES")) {
            languageCombo.setSelectedIndex(2);
        } else if (SolvaZoMain.language.equals("fr_FR")) {
            languageCombo.setSelectedIndex(3);
        } else if (SolvaZoMain.language.equals("it_IT")) {
            languageCombo.setSelectedIndex(4);
        } else if (SolvaZoMain.language.equals("pt_BR")) {
            languageCombo.setSelectedIndex(5);
        } else {
            languageCombo.setSelectedIndex(0);
        }

        setDefaultCropCheck.setSelected(SolvaZoMain.defaultCrop);
        // Numbers become text by string concatenation, so a float reference value of 0.0f shows as
        // 0.0, and saveSettings parses that text back.
        fpsField.setText("" + SolvaZoMain.playbackFps);
        x1Field.setText("" + SolvaZoMain.referenceX1);
        y1Field.setText("" + SolvaZoMain.referenceY1);
        x2Field.setText("" + SolvaZoMain.referenceX2);
        y2Field.setText("" + SolvaZoMain.referenceY2);
        dontCheckPathnamesCheck.setSelected(SolvaZoMain.doNotCheckAsciiPath);
        showPreviewReminderCheck.setSelected(SolvaZoMain.showPreviewReminder);
        showCaptureTimeCheck.setSelected(SolvaZoMain.showCaptureTime);
        showDurationCheck.setSelected(SolvaZoMain.showPlaybackDuration);
        startCountingAtOneCheck.setSelected(SolvaZoMain.countFromOne);
        opticalKeyframesCheck.setSelected(SolvaZoMain.opticalKeyframes);
        wideGamutCheck.setSelected(SolvaZoMain.wideGamutH264);
        exiftoolPathField.setText(SolvaZoMain.exifToolPath);
        // The DNG path is read through a getter here and written through a setter in saveSettings,
        // whereas the exiftool and mpeg paths are plain fields.
        dngPathField.setText(SolvaZoMain.getDngConverterPath());
        mpegPathField.setText(SolvaZoMain.mpegConverterPath);
        // The scale field shows FontScale's current scale, not SolvaZoMain.uiScale, even though
        // uiScale is the value that saveSettings writes.
        speedFactorField.setText("" + FontScale.getInstance().getScale());

        renderSoundCheck.setSelected(SolvaZoMain.renderSound);

        // All three logo controls follow the licence, as the custom logo is used only when
        // licensed, so without a licence the path cannot be edited or reset.
        chooseButton.setEnabled(SolvaZoMain.license.isLicensed());
        logoPathField.setEnabled(SolvaZoMain.license.isLicensed());
        resetButton.setEnabled(SolvaZoMain.license.isLicensed());

        // The stored path is shown only when licensed. Otherwise the field stays empty, and saving
        // writes that empty text back to logoPath.
        if (SolvaZoMain.license.isLicensed()) {
            logoPathField.setText(SolvaZoMain.logoPath);
        }

        showBuildNumberCheck.setSelected(SolvaZoMain.showBuildNumber);
        tooltipsDisableCheck.setSelected(SolvaZoMain.disableTooltips);
        demoModeCheck.setSelected(SolvaZoMain.demoMode);
        // An manualWorkflow value of -1 means off. Any other value, including 0, checks the box.
        manualWorkflowCheck.setSelected(SolvaZoMain.manualWorkflow != -1);

        // Without a licence, the slider shows a fixed 4 and is disabled. saveSettings still stores
        // whatever value the slider holds, in this case 4.
        if (!SolvaZoMain.license.isLicensed()) {
            threadsSlider.setEnabled(false);
            threadsSlider.setValue(4);
        } else {
            // A stored value outside 1 to 32 is clamped by the slider's model, so 64 shows as 32,
            // and saving then stores 32.
            threadsSlider.setValue(SolvaZoMain.dngThreads);
        }

        // Widens OK's minimum width through FontScale.scaleInt while keeping its minimum height.
        okButton.setMinimumSize(new Dimension(FontScale.getInstance().scaleInt(okButton.getMinimumSize().width), okButton.getMinimumSize().height));
        // The recommended count is the processor count capped at the slider maximum. For example,
        // 8 processors show 8, and 48 processors show 32.
        recommendedValueLabel.setText("" + (SolvaZoMain.processorCount > threadsSlider.getMaximum() ? threadsSlider.getMaximum() : SolvaZoMain.processorCount));
    }

    /**
     * Copies the form into the SolvaZoMain fields, then hides and disposes the enclosing
     * dialog. Each validation block returns early with a message and leaves the dialog open, but
     * any fields assigned before that block keep their new values. For example, a valid preview
     * size together with fps 70 stores the preview size and then stops at the fps check.
     */
    private void saveSettings() {
        try {
            // Each preview field is assigned as soon as it parses. With width 800 and height
            // "abc", the width 800 is already stored when the number message appears.
            SolvaZoMain.previewWidth = Integer.parseInt(previewWidthField.getText());
            SolvaZoMain.previewHeight = Integer.parseInt(previewHeightField.getText());
            SolvaZoMain.previewQuality = Integer.parseInt(previewQualityField.getText());
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(this, Messages.getString("PLEASE.ENTER.A.NUMBER"));
            return;
        }

        int fps;
        try {
            fps = Integer.parseInt(fpsField.getText());
            // An out-of-range value throws NumberFormatException so that it takes the same path as
            // a parse failure. Values 4, 61 and "x" all show the fps message, while 5 and 60 pass.
            if (fps < 5 || fps > 60) {
                throw new NumberFormatException();
            }
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(this, Messages.getString("PLEASE.ENTER.A.NUMBER.FOR.FPS"));
            return;
        }
        // Assigned only after the check passes, so a rejected fps leaves playbackFps as it was.
        SolvaZoMain.playbackFps = fps;

        float scale;
        try {
            scale = Float.parseFloat(speedFactorField.getText());
            // The scale check uses the same pattern. 1.0 and 3.0 pass, while 0.9 and 3.5 show the
            // factor message and leave uiScale untouched.
            if (scale < 1.0f || scale > 3.0f) {
                throw new NumberFormatException();
            }
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(this, Messages.getString("PLEASE.ENTER.CORRECT.FACTOR"));
            return;
        }
        SolvaZoMain.uiScale = scale;

        // The hidden combo still decides lrVersion. The newer entry contains LR5/LR4 and stores
        // 6.6, and LR3 stores 5.7.
        if (processVersionCombo.getModel().getSelectedItem().toString().contains("LR5/LR4")) {
            SolvaZoMain.lrVersion = 6.6;
        } else {
            SolvaZoMain.lrVersion = 5.7;
        }

        // Each two-letter prefix is unique, so the order of the checks does not matter. EN reaches
        // the else branch and becomes en_US, so a stored code outside the six, shown as English on
        // load, is replaced by en_US on save.
        if (languageCombo.getModel().getSelectedItem().toString().startsWith("DE")) {
            SolvaZoMain.language = "de_DE";
        } else if (languageCombo.getModel().getSelectedItem().toString().startsWith("ES")) {
            SolvaZoMain.language = "es_ES";
        } else if (languageCombo.getModel().getSelectedItem().toString().startsWith("FR")) {
            SolvaZoMain.language = "fr_FR";
        } else if (languageCombo.getModel().getSelectedItem().toString().startsWith("IT")) {
            SolvaZoMain.language = "it_IT";
        } else if (languageCombo.getModel().getSelectedItem().toString().startsWith("BR")) {
            SolvaZoMain.language = "pt_BR";
        } else {
            SolvaZoMain.language = "en_US";
        }

        SolvaZoMain.defaultCrop = setDefaultCropCheck.isSelected();

        // reference area coordinates outside 0..1 fall back to the full frame
        try {
            // Each coordinate is stored before the next one is parsed. For example, x1 1.5 becomes
            // 0.0 and x2 -0.2 becomes 1.0. If y2 is "abc", the x1, y1 and x2 values are already
            // stored when the message appears.
            float x1 = Float.parseFloat(x1Field.getText());
            if (x1 >= 0.0f && x1 <= 1.0f) {
                SolvaZoMain.referenceX1 = x1;
            } else {
                SolvaZoMain.referenceX1 = 0.0f;
            }
            float y1 = Float.parseFloat(y1Field.getText());
            if (y1 >= 0.0f && y1 <= 1.0f) {
                SolvaZoMain.referenceY1 = y1;
            } else {
                SolvaZoMain.referenceY1 = 0.0f;
            }
            float x2 = Float.parseFloat(x2Field.getText());
            if (x2 >= 0.0f && x2 <= 1.0f) {
                SolvaZoMain.referenceX2 = x2;
            } else {
                SolvaZoMain.referenceX2 = 1.0f;
            }
            float y2 = Float.parseFloat(y2Field.getText());
            if (y2 >= 0.0f && y2 <= 1.0f) {
                SolvaZoMain.referenceY2 = y2;
            } else {
                SolvaZoMain.referenceY2 = 1.0f;
            }
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(this, Messages.getString("PLEASE.ENTER.A.NUMBER"));
            return;
        }

        // Nothing after this point returns early, so once the reference area parses, the remaining
        // values are written in one pass and the dialog closes.
        SolvaZoMain.doNotCheckAsciiPath = dontCheckPathnamesCheck.isSelected();
        SolvaZoMain.opticalKeyframes = opticalKeyframesCheck.isSelected();
        SolvaZoMain.wideGamutH264 = wideGamutCheck.isSelected();
        SolvaZoMain.showPreviewReminder = showPreviewReminderCheck.isSelected();
        SolvaZoMain.showCaptureTime = showCaptureTimeCheck.isSelected();
        SolvaZoMain.showPlaybackDuration = showDurationCheck.isSelected();
        SolvaZoMain.countFromOne = startCountingAtOneCheck.isSelected();
        SolvaZoMain.exifToolPath = exiftoolPathField.getText();
        SolvaZoMain.setDngConverterPath(dngPathField.getText());
        SolvaZoMain.mpegConverterPath = mpegPathField.getText();
        SolvaZoMain.renderSound = renderSoundCheck.isSelected();
        // Empty text is stored as an empty logoPath. The field is empty after Reset or after the
        // chooser rejects an image.
        SolvaZoMain.logoPath = logoPathField.getText();
        SolvaZoMain.showBuildNumber = showBuildNumberCheck.isSelected();
        SolvaZoMain.disableTooltips = tooltipsDisableCheck.isSelected();
        SolvaZoMain.demoMode = demoModeCheck.isSelected();
        // When the box is checked, the stored index is whichever main-window tab is selected at
        // the moment OK is pressed.
        SolvaZoMain.manualWorkflow = manualWorkflowCheck.isSelected() ? SolvaZoMain.mainWindow.getSelectedTabIndex() : -1;
        // A disabled slider still holds a value, so this assignment runs whether or not a licence
        // is present.
        SolvaZoMain.dngThreads = threadsSlider.getValue();
        // The dialog is hidden before it is disposed. The cast requires the top-level ancestor to
        // be a JDialog, and otherwise a ClassCastException is thrown after all values have already
        // been written.
        getTopLevelAncestor().setVisible(false);
        ((JDialog) getTopLevelAncestor()).dispose();
    }

    /**
     * Closes the dialog without writing anything back, so the SolvaZoMain fields keep their
     * previous values.
     */
    private void closeDialog() {
        // Has the same JDialog requirement as saveSettings. The dialog is hidden and then
        // disposed.
        getTopLevelAncestor().setVisible(false);
        ((JDialog) getTopLevelAncestor()).dispose();
    }

    /**
     * Only clears the field. logoPath itself changes only when OK is pressed, and Cancel keeps the
     * old path.
     */
    private void resetLogo() {
        logoPathField.setText("");
    }

    /**
     * Opens a chooser filtered to the suffixes ImageIO can read on this runtime, then decodes the
     * chosen file to check its size before putting its absolute path in the field.
     */
    private void chooseLogo() {
        JFileChooser chooser = new JFileChooser();
        chooser.setFileFilter(new FileNameExtensionFilter("Image Files", ImageIO.getReaderFileSuffixes()));
        // Cancelling the chooser leaves the field unchanged.
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            File selectedFile = chooser.getSelectedFile();
            boolean invalid = false;
            BufferedImage image = null;
            try {
                // ImageIO.read returns null when no installed reader accepts the file, and that
                // case is handled the same way as an IOException.
                image = ImageIO.read(selectedFile);
            } catch (IOException e) {
                // an unreadable file leaves image null and is rejected below
            }
            // only readable images up to 600x400 are accepted
            if (image == null || image.getWidth() > 600 || image.getHeight() > 400) {
                // Both limits are inclusive. For example, 600x400 passes, while 601x400 or 600x401
                // is rejected.
                invalid = true;
            }
            if (!invalid) {
                logoPathField.setText(selectedFile.getAbsolutePath());
                return;
            }
            // On rejection the field is also cleared, so a path chosen earlier is dropped and
            // saving would then store an empty logoPath.
            HtmlDialogs.showMessageDialog(this, Messages.getString("IMAGE.INVALID.OR.TO.BIG"), Messages.getString("ERROR"), JOptionPane.ERROR_MESSAGE);
            logoPathField.setText("");
        }
    }

    // larger steps: 5 with the menu shortcut key, 10 with shift
    private int sliderStep(ActionEvent evt) {
        // If the menu shortcut key and shift are both held, the shortcut branch is checked first
        // and the step is 5. The shortcut mask comes from the default Toolkit, so which key it is
        // depends on the platform.
        int step = 1;
        if ((evt.getModifiers() & Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) != 0) {
            step = 5;
        } else if ((evt.getModifiers() & ActionEvent.SHIFT_MASK) != 0) {
            step = 10;
        }
        return step;
    }

    /**
     * The slider's model clamps the new value to 1 to 32. For example, at 30 a shift-click asks
     * for 40 and lands on 32.
     */
    private void increaseThreads(ActionEvent evt) {
        JSlider slider = threadsSlider;
        int step = sliderStep(evt);
        slider.setValue(slider.getValue() + step);
    }

    /**
     * For example, at 3 a shortcut-click asks for -2 and lands on the minimum of 1.
     */
    private void decreaseThreads(ActionEvent evt) {
        JSlider slider = threadsSlider;
        int step = sliderStep(evt);
        slider.setValue(slider.getValue() - step);
    }

    /**
     * Each listener class only forwards its event to one method of the enclosing panel, so the
     * behaviour lives in those methods.
     */
    private class OkListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent evt) {
            saveSettings();
        }
    }

    /**
     * Cancel writes nothing back.
     */
    private class CancelListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent evt) {
            closeDialog();
        }
    }

    /**
     * Clears the logo field without touching the stored path until OK is pressed.
     */
    private class ResetListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent evt) {
            resetLogo();
        }
    }

    private class ChooseListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent evt) {
            chooseLogo();
        }
    }

    /**
     * Passes the event on so that its modifier keys can choose the step size.
     */
    private class IncreaseSliderListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent evt) {
            increaseThreads(evt);
        }
    }

    /**
     * Passes the event on for the same modifier-based step choice, subtracting instead of adding.
     */
    private class DecreaseSliderListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent evt) {
            decreaseThreads(evt);
        }
    }
}
