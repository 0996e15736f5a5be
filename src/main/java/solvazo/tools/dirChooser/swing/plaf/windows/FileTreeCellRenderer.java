/*
 * Paints directory tree rows for the chooser UI, either as a plain icon and name or, when the
 * chooser has status enabled, as a name, a count and seven status squares along the right edge.
 * getTreeCellRendererComponent builds each row's text from the FileTreeNode's image count and
 * status, joining the fields with ">". paint then reads those fields back by position: the name is
 * field 0, the count field 1, and the status columns fields 2 to 8. Colours are fixed in the
 * constructor from the tree's own colours. Glyph height and text baseline are measured on the
 * first paint and kept for all later rows.
 */
package solvazo.tools.dirChooser.swing.plaf.windows;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;
import java.io.File;

import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.filechooser.FileSystemView;
import javax.swing.tree.DefaultTreeCellRenderer;

import solvazo.FontScale;
import solvazo.SolvaZoMain;
import solvazo.tools.dirChooser.swing.tree.LazyMutableTreeNode;

/**
 * Renders file tree nodes. Shows also status.
 */
final class FileTreeCellRenderer extends DefaultTreeCellRenderer {
  // Calculated in first paint run.
  private int glyphHeight = -1;
  /**
   * Set on the first paint from the height of the first row drawn and never recomputed, so it
   * assumes every row has the same height.
   */
  private int textY = -1;

  // Background colors
  private Color backgroundColor;
  /**
   * Background lowered by 5 per channel, e.g. (240,240,240) becomes (235,235,235) and (3,2,10)
   * becomes (0,0,5).
   */
  private Color stripeColor;
  private Color selectionColor;
  /**
   * These two are fully transparent copies of the background and selection colours, used as the
   * start of the shadow gradient in front of the status area.
   */
  private Color transparentBackground;
  private Color transparentSelection;
  private Color textColor;

  // Width of the seven status columns.
  private int columnsWidth;

  // Width of shadow gradient.
  private int gradientWidth = FontScale.getInstance().scaleInt(10);

  // Directory chooser reference.
  private WindowsDirectoryChooserUI ui;

  /**
   * Constructor.
   *
   * @param ui Windows directory chooser reference.
   */
  FileTreeCellRenderer(WindowsDirectoryChooserUI ui) {
    // Reads the tree's colours here, so ui.tree must already exist when the renderer is created;
    // colour changes made to the tree later are not picked up.
    super();

    this.ui = ui;
    this.backgroundColor = ui.tree.getBackground();
    // Channels are lowered by 5 and clamped at 0.
    this.stripeColor = new Color(Math.max(0, backgroundColor.getRed() - 5), Math.max(0, backgroundColor.getGreen() - 5), Math.max(0, backgroundColor.getBlue() - 5));
    // This key is set by the Nimbus look and feel; under others it is null, so the default
    // renderer's selection colour is used instead.
    this.selectionColor = UIManager.getColor("nimbusSelectionBackground");
    if (this.selectionColor == null) {
      this.selectionColor = getBackgroundSelectionColor();
    }

    this.transparentBackground = new Color(backgroundColor.getRed(), backgroundColor.getGreen(), backgroundColor.getBlue(), 0);
    this.transparentSelection = new Color(selectionColor.getRed(), selectionColor.getGreen(), selectionColor.getBlue(), 0);
    this.textColor = ui.tree.getForeground();
    // Seven columns of 16 scaled pixels each, so 112 at a scale of 1.
    this.columnsWidth = 7 * FontScale.getInstance().scaleInt(16);
  }

  /**
   * Draw cell.
   *
   * @param g Graphics context.
   */
  @Override
  public final void paint(Graphics g) {
    super.paint(g);

    Graphics2D g2 = (Graphics2D) g;

    // A row with no icon keeps only the default painting and gets none of the custom drawing
    // below.
    if (getIcon() == null) {
      return;
    }
    
    // Measures the visual height of "M" in the current font once, as the basis for vertical text
    // placement.
    if (glyphHeight == -1) {
      glyphHeight = (int)
      getFont().createGlyphVector(g2.getFontMetrics().getFontRenderContext(), "M").getVisualBounds().getHeight();
    }
    
    if (textY == -1) {
      // Centres the glyph vertically; a 20 pixel row with a 10 pixel glyph gives 5, and the text
      // baseline becomes 20 - 5 = 15.
      textY = (getHeight() - glyphHeight) / 2;
    }
    
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

    // Without status the whole cell is repainted: background, icon shifted down 3 scaled pixels,
    // then the full text in the node colour for a count of 1.
    if (!ui.directoryChooser.isStatusEnabled()) {
      if (selected) {
        g2.setColor(selectionColor);
      } else {
        g2.setColor(backgroundColor);
      }

      int iconWidth = getIcon().getIconWidth();

      g2.fillRect(0, 0, getWidth(), getHeight());
      g2.drawImage(com.drew.imaging.iw8hKvpp.WM40FSOz(getIcon()), 0, FontScale.getInstance().scaleInt(3), null);
      g2.setColor(WindowsDirectoryChooserUI.getNodeColor(1, getText(), isEnabled(), false));
      g2.drawString(getText(), iconWidth + FontScale.getInstance().scaleInt(2), getHeight() - textY);

      return;
    }

    String[] tokens = null;

    if ((tokens = com.drew.imaging.iw8hKvpp.iw8hKvpp(getText(), ">")).length > 0) {
      if (selected) {
        g2.setColor(selectionColor);
      } else {
        g2.setColor(backgroundColor);
      }

      int iconWidth = getIcon().getIconWidth();

      g2.fillRect(0, 0, getWidth(), getHeight());
      g2.drawImage(com.drew.imaging.iw8hKvpp.WM40FSOz(getIcon()), 0, FontScale.getInstance().scaleInt(3), null);

      // A missing or non-numeric count leaves 0, which is then passed to getNodeColor.
      int sequenceCount = 0;
      try {
        if (tokens.length > 1) {
          sequenceCount = Integer.parseInt(tokens[1]);
        }
      } catch (NumberFormatException exc) {
      }

      // Field 7 holds the value built from getFinished; only the exact value 1 marks the directory
      // as selected for colouring.
      boolean selectDir = false;

      if (tokens.length > 7) {
        int dirSelected = 0;
        
        try {
          dirSelected = Integer.parseInt(tokens[7]);
        } catch (NumberFormatException exc) {
        }
        
        selectDir = dirSelected == 1;
      }

      g2.setColor(WindowsDirectoryChooserUI.getNodeColor(sequenceCount, tokens[0], isEnabled(), selectDir));
      g2.drawString(tokens[0], iconWidth + FontScale.getInstance().scaleInt(2), getHeight() - textY);
    }

    if (tokens.length > 1) {
      // The tiny font stays set on g2 for the rest of this paint, including the status columns.
      g2.setFont(g2.getFont().deriveFont(FontScale.getInstance().getTinyFontSize()));

      int totalWidth = g.getFontMetrics().stringWidth(tokens[1]);
      // Room for a five-digit count is reserved regardless of the actual count's width.
      int digitSum = g.getFontMetrics().stringWidth("99999");

      if (selected) {
        g2.setColor(selectionColor);
      } else {
        g2.setColor(stripeColor);
      }

      // Covers the status columns plus the count area with the stripe colour, or the selection
      // colour on a selected row.
      g2.fillRect(getWidth() - columnsWidth - digitSum, 0, columnsWidth + digitSum, getHeight());

      Paint oldPaint = g2.getPaint();

      // The gradient runs from transparent to opaque over the first half of gradientWidth. The
      // paint's default cycle mode extends the end colour, so the right half of the filled strip
      // is solid. This gives a fade into the status area.
      g2.setPaint(new LinearGradientPaint(
              getWidth() - columnsWidth - digitSum - gradientWidth,
              0,
              getWidth() - columnsWidth - digitSum - gradientWidth / 2,
              0,
              new float[]{0f, 1f},
              new Color[]{(selected ? transparentSelection : transparentBackground),
                (selected ? selectionColor : backgroundColor)}));
      g2.fill(new Rectangle2D.Double(
              getWidth() - columnsWidth - digitSum - gradientWidth, 0, gradientWidth, getHeight()));

      g2.setPaint(oldPaint);

      if (selected) {
        // Selected rows get a grey line on the top and bottom edge.
        g2.setColor(new Color(100, 100, 100));
        g2.drawLine(0, 0, getWidth(), 0);
        g2.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1);
      }

      g2.setColor(textColor);
      // Right-aligns the count so it ends 5 scaled pixels before the first status column, whatever
      // its width.
      g2.drawString(tokens[1], getWidth() - columnsWidth - totalWidth - FontScale.getInstance().scaleInt(5), getHeight() - textY - FontScale.getInstance().scaleInt(1));
    }

    // Each status field is drawn only if present, mapping fields 2 to 8 onto columns 0 to 6.
    if (tokens.length > 2) {
      drawStatusColumn(g2, 0, tokens[2]);

    }
    if (tokens.length > 3) {
      drawStatusColumn(g2, 1, tokens[3]);
    }
    if (tokens.length > 4) {
      drawStatusColumn(g2, 2, tokens[4]);
    }
    if (tokens.length > 5) {
      drawStatusColumn(g2, 3, tokens[5]);
    }
    if (tokens.length > 6) {
      drawStatusColumn(g2, 4, tokens[6]);
    }
    if (tokens.length > 7) {
      drawStatusColumn(g2, 5, tokens[7]);
    }
    if (tokens.length > 8) {
      drawStatusColumn(g2, 6, tokens[8]);
    }
  }

  /**
   * Draw status rectangle.
   *
   * @param g2Param Graphics context.
   * @param columnNo Number of status column.
   * @param status Status rectangle status.
   */
  private void drawStatusColumn(Graphics2D g2Param, int columnNo, String status) {
    final int red = 80;
    final int green = 100;
    final int blue = 40;
    final int grey = 75;
    
    // Column x position counted from the right edge. With a 400 pixel cell at scale 1, column 0
    // starts at 400 - 112 = 288 and column 6 at 384.
    int offset = getWidth() - columnsWidth + columnNo * FontScale.getInstance().scaleInt(16);
    
    // The square's side is the row height minus the text offset, and it is drawn textY/2 down so
    // it sits roughly centred.
    int size = getHeight() - textY;

    // A non-numeric status stays at -1, which is treated like an explicit "-1": dark grey fill and
    // no image.
    int s = -1;
    
    try {
      s = Integer.parseInt(status);
    } catch (NumberFormatException exc) {
    }

    // Any positive value gets the green-tinted fill, zero a mid grey, and negative or unparsable
    // values dark grey.
    if (s > 0) {
      g2Param.setColor(new Color(red, green, blue));
    } else if (s == 0) {
      g2Param.setColor(new Color(grey, grey, grey));
    } else {
      g2Param.setColor(Color.DARK_GRAY);
    }

    g2Param.fillRect(offset, textY / 2, size, size);

    int rectColor = 10;
    // Only the literal string "-1" gets the lighter frame and the darker text colour; other
    // negative values keep the dark frame.
    if (status.equals("-1")) {
      rectColor = 30;
    }

    g2Param.setColor(new Color(rectColor, rectColor, rectColor));
    g2Param.drawRect(offset, textY / 2, size, size);

    if (status.equals("-1")) {
      g2Param.setColor(textColor.darker());
    } else {
      g2Param.setColor(textColor);
    }

    // Every column draws nothing for -1, its "off" image for 0, and its "on" image for any other
    // value, including other negative numbers.
    switch (columnNo) {
      case 0: {
        switch (s) {
          case -1: {
            break;
          }
          case 0: {
            g2Param.drawImage(ui.keyframeOffImage, offset + FontScale.getInstance().scaleIntByFactor(1, 0.3f), FontScale.getInstance().scaleIntByFactor(3, 0.5f), this);
            break;
          }
          default: {
            g2Param.drawImage(ui.keyframeOnImage, offset + FontScale.getInstance().scaleIntByFactor(1, 0.3f), FontScale.getInstance().scaleIntByFactor(3, 0.5f), this);

            break;
          }
        }

        break;
      }
      case 1: {
        switch (s) {
          case -1: {
            break;
          }
          case 0: {
            g2Param.drawImage(ui.histogramOffImage, offset + FontScale.getInstance().scaleIntByFactor(1, 0.3f), FontScale.getInstance().scaleIntByFactor(3, 0.5f), this);

            break;
          }
          default: {
            g2Param.drawImage(ui.histogramOnImage, offset + FontScale.getInstance().scaleIntByFactor(1, 0.3f), FontScale.getInstance().scaleIntByFactor(3, 0.5f), this);

            break;
          }
        }

        break;
      }
      case 2: {
        switch (s) {
          case -1: {
            break;
          }
          case 0: {
            g2Param.drawImage(ui.transitionOffImage, offset + FontScale.getInstance().scaleIntByFactor(1, 0.3f), FontScale.getInstance().scaleIntByFactor(3, 0.5f), this);

            break;
          }
          default: {
            g2Param.drawImage(ui.transitionOnImage, offset + FontScale.getInstance().scaleIntByFactor(1, 0.3f), FontScale.getInstance().scaleIntByFactor(3, 0.5f), this);

            break;
          }
        }

        break;
      }
      case 3: {
        switch (s) {
          case -1: {
            break;
          }
          case 0: {
            g2Param.drawImage(ui.previewsOffImage, offset + FontScale.getInstance().scaleIntByFactor(1, 0.3f), FontScale.getInstance().scaleIntByFactor(3, 0.5f), this);

            break;
          }
          default: {
            g2Param.drawImage(ui.previewsOnImage, offset + FontScale.getInstance().scaleIntByFactor(1, 0.3f), FontScale.getInstance().scaleIntByFactor(3, 0.5f), this);

            break;
          }
        }

        break;
      }
      case 4: {
        switch (s) {
          case -1: {
            break;
          }
          case 0: {
            g2Param.drawImage(ui.garnodexOffImage, offset + FontScale.getInstance().scaleIntByFactor(1, 0.3f), FontScale.getInstance().scaleIntByFactor(3, 0.5f), this);

            break;
          }
          default: {
            g2Param.drawImage(ui.garnodexOnImage, offset + FontScale.getInstance().scaleIntByFactor(1, 0.3f), FontScale.getInstance().scaleIntByFactor(3, 0.5f), this);

            // Values above 1 are also written as a bold number in the square's lower right corner.
            // It is drawn four times offset by one pixel diagonally in dark grey as a shadow, then
            // once on top in a light colour.
            if (s > 1) {
              Font oldFont = g2Param.getFont();
              g2Param.setFont(g2Param.getFont().deriveFont(FontScale.getInstance().getCaptionSize()));
              g2Param.setFont(g2Param.getFont().deriveFont(Font.BOLD));

              int charSize = g2Param.getFontMetrics().stringWidth(String.valueOf(s));

              // Shadow
              g2Param.setColor(new Color(40, 40, 40));
              g2Param.drawString(String.valueOf(s), offset + size - charSize - 1 + 1, size + 1);
              g2Param.drawString(String.valueOf(s), offset + size - charSize - 1 - 1, size - 1);
              g2Param.drawString(String.valueOf(s), offset + size - charSize - 1 + 1, size - 1);
              g2Param.drawString(String.valueOf(s), offset + size - charSize - 1 - 1, size + 1);

              // Foreground
              g2Param.setColor(new Color(172, 165, 125));
              g2Param.drawString(String.valueOf(s), offset + size - charSize - 1, size);

              g2Param.setFont(oldFont);
            }

            break;
          }
        }

        break;
      }
      case 5: {
        switch (s) {
          case -1: {
            break;
          }
          case 0: {
            g2Param.drawImage(ui.finishedOffImage, offset + FontScale.getInstance().scaleIntByFactor(1, 0.3f), FontScale.getInstance().scaleIntByFactor(3, 0.5f), this);

            break;
          }
          default: {
            g2Param.drawImage(ui.finishedOnImage, offset + FontScale.getInstance().scaleIntByFactor(1, 0.3f), FontScale.getInstance().scaleIntByFactor(3, 0.5f), this);

            break;
          }
        }

        break;
      }
      case 6: {
        switch (s) {
          case -1: {
            break;
          }
          case 0: {
            g2Param.drawImage(ui.videoOffImage, offset + FontScale.getInstance().scaleIntByFactor(1, 0.3f), FontScale.getInstance().scaleIntByFactor(3, 0.5f), this);

            break;
          }
          default: {
            g2Param.drawImage(ui.videoOnImage, offset + FontScale.getInstance().scaleIntByFactor(1, 0.3f), FontScale.getInstance().scaleIntByFactor(3, 0.5f), this);

            break;
          }
        }

        break;
      }
    }
  }

  @Override
  public final Component getTreeCellRendererComponent(
          JTree jtree, Object value, boolean isSelected, boolean expand,
          boolean leaf, int row, boolean modifyText) {
    // Passes false for leaf so the default renderer treats every node as a branch and chooses its
    // icon accordingly.
    super.getTreeCellRendererComponent(jtree, value, isSelected, expand, false, row, modifyText);

    // Only LazyMutableTreeNode values carry a disabled flag; other values keep whatever enabled
    // state the renderer had from the previous row.
    if (value instanceof LazyMutableTreeNode) {
      if (((LazyMutableTreeNode) value).isDisabled()) {
        setEnabled(false);
      } else {
        setEnabled(true);
      }
    }

    // The font is rescaled on every call, so a change of scale applies at the next render.
    setFont(getFont().deriveFont(FontScale.getInstance().getFontSize()));

    if (value instanceof WindowsDirectoryChooserUI.FileTreeNode) {
      // Width comes from the main window's divider position minus 25 scaled pixels, or 400 scaled
      // pixels when there is no main window.
      int treeWdith = (SolvaZoMain.mainWindow != null) ? SolvaZoMain.mainWindow.getDividerPosition() - FontScale.getInstance().scaleInt(25) : FontScale.getInstance().scaleInt(400);

      if (ui.directoryChooser.isStatusEnabled()) {
        // Each tree level takes 16 pixels off (level << 4), e.g. level 3 loses 48, so the status
        // columns line up at the right edge at every depth.
        setPreferredSize(new Dimension(treeWdith - (((WindowsDirectoryChooserUI.FileTreeNode) value).getLevel() << 4), getPreferredSize().height));
        setMinimumSize(new Dimension(treeWdith - (((WindowsDirectoryChooserUI.FileTreeNode) value).getLevel() << 4), getPreferredSize().height));
      }

      WindowsDirectoryChooserUI.FileTreeNode ftn = (WindowsDirectoryChooserUI.FileTreeNode) value;

      // Set node icon.
      if (!(SolvaZoMain.isWindowsOs() && UIManager.getLookAndFeel().isNativeLookAndFeel())) {
        // These icons are replaced only outside the native Windows look and feel. A text
        // containing "(" followed by two backslashes is treated as a network share; the other
        // checks go by the file system view and by a name containing "::{".
        if (getText().contains("(\\\\")) {
          setIcon(ui.networkDriveIcon);
        } else if (ui.directoryChooser.getFileSystemView().isRoot((File) ftn.getUserObject())) {
          setIcon(ui.rootDriveIcon);
        } else if (ui.directoryChooser.getFileSystemView().isDrive((File) ftn.getUserObject())) {
          setIcon(ui.driveIcon);
        } else if (((File) ftn.getUserObject()).getName().contains("::{")) {
          setIcon(ui.virtualDriveIcon);
        } else {
          setIcon(ui.folderIcon);
        }
      }

      // Stays -1 when status is disabled, which is also the value passed to getNodeColor below.
      int seconds = -1;
      
      if (ui.directoryChooser.isStatusEnabled()) {
        seconds = ftn.getImageCount();
      }

      FileSystemView fsv = FileSystemView.getFileSystemView();
      // A blank display name falls back to the file's full path.
      String nodeText = (ftn.toString().trim().isEmpty()) ? ((File) ftn.getUserObject()).getPath() : ftn.toString();
      setText(nodeText);

      // Only a positive count on a non-drive node gets the extra fields; other rows keep the plain
      // name, so paint finds a single token.
      if (seconds > 0 && !fsv.isDrive((File) ftn.getUserObject())) {
        int fps = SolvaZoMain.playbackFps;
        final int minutes = seconds / fps / 60;
        final int secs = seconds / fps % 60;
        
        String minutesString = String.valueOf(minutes);
        
        if (minutesString.length() == 1) {
          minutesString = "0" + minutesString;
        }
        
        String secsString = String.valueOf(secs);
        
        if (secsString.length() == 1) {
          secsString = "0" + secsString;
        }
        
        String sep = minutesString + ":" + secsString;
        
        sep = String.valueOf(seconds);

        if (ui.directoryChooser.isStatusEnabled()) {
          // With no status or a status not initialized (1) and column 6 at 0, all seven columns are
          // set to -1 so they draw empty.
          if ((ftn.getStatusFlag() == 0 || ftn.getStatus().getInitialized() != 1) && ftn.getStatus().getRenderFile() == 0) {
            // Example: a folder "Trip" with count 1200 gets "Trip>1200>-1>-1>-1>-1>-1>-1>-1", nine
            // fields in all.
            setText(nodeText + ">" + sep + ">-1>-1>-1>-1>-1>-1>-1");
          } else {
            // The status values fill columns 0 to 6 in order: keyframes, wizard, transition,
            // previews, garnodex, finished and render file.
            setText(nodeText + ">" + sep + ">" + ftn.getStatus().getKeyframes() + ">" + ftn.getStatus().getHolyGrailWizard() + ">" + ftn.getStatus().getAutoTransition() + ">" + ftn.getStatus().getVisualPreviews() +
                    ">" + ftn.getStatus().getVisualGarnodex() + ">" + ftn.getStatus().getFinished() + ">" + ftn.getStatus().getRenderFile());
          }
        }
      } else if (seconds == -1) {
        boolean drive = fsv.isDrive((File) ftn.getUserObject());
      }

      // The colour is based on the plain name, not the joined status text.
      setForeground(WindowsDirectoryChooserUI.getNodeColor(seconds, nodeText, isEnabled(), false));

      invalidate();
      repaint();
    }

    return this;
  }
}
