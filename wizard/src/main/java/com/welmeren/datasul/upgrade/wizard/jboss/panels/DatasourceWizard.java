/*
 * Loads the datasource entries from the instance's deploy XML into a single-selection table and
 * lets the user edit the selected entry's connection settings. The constructor places four static
 * labels. The other widgets are built lazily by getters and added on the first display(). Building
 * the scroll pane builds the table, which parses the XML once and fills dataSourceList. Selecting
 * a row copies that entry into the text fields through valueChanged. Salvar copies the fields back
 * into the same DatasourceVO object and repaints the table, so edits change the objects in the
 * list that getDataSourceList returns.
 */
package com.welmeren.datasul.upgrade.wizard.jboss.panels;

import com.welmeren.datasul.upgrade.wizard.engine.gui.DatasourceTableModel;
import com.welmeren.datasul.upgrade.wizard.engine.jwf.Wizard;
import com.welmeren.datasul.upgrade.wizard.engine.jwf.WizardPanel;
import com.welmeren.datasul.upgrade.wizard.jboss.JBossWizardHelper;
import com.welmeren.datasul.upgrade.wizard.jboss.utils.JBossXMLParser;
import com.welmeren.datasul.upgrade.wizard.jboss.vo.DatasourceVO;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.xml.sax.SAXException;

public class DatasourceWizard extends WizardPanel implements ListSelectionListener {
	private static Logger log = Logger.getLogger(DatasourceWizard.class);

	private WizardPanel nextWizard = new EnvironmentWizard();
	private JLabel lblNome;
	private JLabel lblPoolMin;
	private JLabel lblMax;
	private JLabel lblSenha;
	private JLabel lblUrl;
	private JLabel lblTabela;
	private JLabel lblUsuario;
	private JLabel lblPool;
	private JTextField txtPoolMax;
	private JTextField txtUrl;
	private JTextField txtNome;
	private JTextField txtSenha;
	private JButton btSalvar;
	private JTextField txtUsuario;
	private JTable tableDataSource;
	private JScrollPane scrollPane;
	/**
	 * Filled once by getTableDataSource and shared with the table model. Table row i is read as
	 * element i in valueChanged and btSalvarActionPerformed.
	 */
	private List<DatasourceVO> dataSourceList;
	private JTextField txtPoolMin;

	/**
	 * The layout is absolute, so every widget needs explicit bounds. Only these four labels exist
	 * after construction; the rest are created in displayOnce.
	 */
	public DatasourceWizard() {
		setLayout(null);
		setBorder(new TitledBorder("Conexões com Bancos"));
		setPreferredSize(new Dimension(482, 397));
		{
			lblNome = new JLabel();
			this.add(lblNome);
			lblNome.setText("Conexão:");
			lblNome.setBounds(17, 181, 78, 16);
			lblNome.setHorizontalTextPosition(SwingConstants.LEADING);
			lblNome.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		{
			lblUrl = new JLabel();
			this.add(lblUrl);
			lblUrl.setText("URL:");
			lblUrl.setBounds(17, 208, 76, 16);
			lblUrl.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		{
			lblUsuario = new JLabel();
			this.add(lblUsuario);
			lblUsuario.setText("Usuário:");
			lblUsuario.setBounds(17, 239, 76, 16);
			lblUsuario.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		{
			lblPool = new JLabel();
			this.add(lblPool);
			lblPool.setText("Tamanho do Pool");
			lblPool.setBounds(17, 307, 103, 16);
			lblPool.setHorizontalAlignment(SwingConstants.RIGHT);
		}
	}

	@Override
	public void displayOnce() {
		// getScrollPane builds the table and parses the XML here, so the "instanceFile" entry and
		// the "banco" property must already be set when the panel is first shown.
		add(getLblTabela());
		add(getScrollPane());
		add(getLblSenha());
		add(getTxtUrl());
		add(getLblMax());
		add(getLblPoolMin());
		add(getTxtSenha());
		add(getTxtNome());
		add(getTxtUsuario());
		add(getTxtPoolMin());
		add(getTxtPoolMax());
		add(getBtSalvar());
		add(getTxtNome());
	}
	
	@Override
	public void display() {
		// During table construction displayed is still false, so the fields stay empty.
		// valueChanged(null) fills them from the current selection on every display.
		if (!displayed) {
			displayOnce();
			displayed = true;
		}
		valueChanged(null);
	}
	
	@Override
	public boolean validateNext(List list) {
		return super.validateNext(list);
	}

	@Override
	public boolean canFinish() {
		// Finishing is allowed once the wizard reports the instance step as completed.
		return Wizard.stepCompleted(JBossWizardHelper.INSTANCE_STEP);
	}
	
	@Override
	public boolean validateFinish(List list) {
		return true;
	}

	@Override
	public void finish() {
	}

	/**
	 * With instanceFile "/srv/x" and banco "Oracle" this gives "/srv/x/deploy/oracle-ds.xml"; any
	 * other value gives progress-ds.xml. If getProperty returns null, the equals call throws.
	 */
	public File getXmlFile() {
		File instanceFile = (File)JBossWizardHelper.getInstance().get("instanceFile");
		File deployFile = new File(instanceFile, "deploy");
		String file = "progress-ds.xml";
		if(JBossWizardHelper.getInstance().getProperty("banco").equals("Oracle")) { 
			file = "oracle-ds.xml";
		}
		return new File(deployFile, file);
	}
	
	public Document getXmlDocument() throws DocumentException, SAXException {
		return JBossXMLParser.parseXml(getXmlFile());
	}
	
	@SuppressWarnings("unchecked")
	private List<DatasourceVO> getDatasourceList() {
		// Each direct child of the root becomes one DatasourceVO. The child's element name becomes
		// its type, and a missing sub-element yields null from elementText. Any failure shows an
		// error and returns the entries read so far, possibly none, but never null.
		List<DatasourceVO> list = new ArrayList<DatasourceVO>();
		try {
			Document doc = getXmlDocument();
			List<Element> elements = doc.getRootElement().elements();
			for(Element el : elements) {
				DatasourceVO vo = new DatasourceVO();
				vo.setJndiName(el.elementText("jndi-name"));
				vo.setType(el.getName());
				vo.setConnectionUrl(el.elementText("connection-url"));
				vo.setUserName(el.elementText("user-name"));
				vo.setPassword(el.elementText("password"));
				vo.setMinPoolSize(el.elementText("min-pool-size"));
				vo.setMaxPoolSize(el.elementText("max-pool-size"));
				list.add(vo);
			}
		} catch (Exception e) {
			JBossWizardHelper.showError(e);
			e.printStackTrace();
		}
		return list;
	}
	
	private JTable getTableDataSource() {
		if (tableDataSource == null) {
			// The XML is parsed only here, so later displays reuse the same list rather than
			// re-reading the file.
			dataSourceList = getDatasourceList();
			TableModel tableDataSourceModel = new DatasourceTableModel(dataSourceList);

			tableDataSource = new JTable();
			tableDataSource.setModel(tableDataSourceModel);
			// The listener is registered before row 0 is selected, so that selection fires
			// valueChanged. On an empty list getSelectedRow can still report 0, which the bounds
			// check in valueChanged rejects.
			tableDataSource.getSelectionModel().addListSelectionListener(this);
			tableDataSource.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			tableDataSource.getSelectionModel().setSelectionInterval(0, 0);
		}
		return tableDataSource;
	}

	private JLabel getLblTabela() {
		if (lblTabela == null) {
			lblTabela = new JLabel();
			lblTabela.setText("Selecione a tabela para mudar a configuração:");
			lblTabela.setBounds(17, 31, 405, 14);
		}
		return lblTabela;
	}

	private JScrollPane getScrollPane() {
		if (scrollPane == null) {
			scrollPane = new JScrollPane();
			scrollPane.setBounds(12, 51, 433, 117);
			scrollPane.setViewportView(getTableDataSource());
		}
		return scrollPane;
	}

	private JLabel getLblSenha() {
		if (lblSenha == null) {
			lblSenha = new JLabel();
			lblSenha.setText("Senha:");
			lblSenha.setBounds(27, 267, 66, 16);
			lblSenha.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		return lblSenha;
	}

	private JTextField getTxtUrl() {
		if (txtUrl == null) {
			txtUrl = new JTextField();
			txtUrl.setBounds(97, 209, 284, 23);
		}
		return txtUrl;
	}

	private JLabel getLblMax() {
		if (lblMax == null) {
			lblMax = new JLabel();
			lblMax.setText("Max.");
			lblMax.setBounds(161, 329, 24, 14);
		}
		return lblMax;
	}

	private JLabel getLblPoolMin() {
		if (lblPoolMin == null) {
			lblPoolMin = new JLabel();
			lblPoolMin.setText("Min.");
			lblPoolMin.setBounds(59, 329, 33, 14);
			lblPoolMin.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		return lblPoolMin;
	}

	private JTextField getTxtSenha() {
		if (txtSenha == null) {
			txtSenha = new JTextField();
			txtSenha.setBounds(97, 264, 135, 23);
		}
		return txtSenha;
	}

	private JTextField getTxtUsuario() {
		if (txtUsuario == null) {
			txtUsuario = new JTextField();
			txtUsuario.setBounds(97, 236, 167, 23);
		}
		return txtUsuario;
	}

	private JTextField getTxtPoolMax() {
		if (txtPoolMax == null) {
			txtPoolMax = new JTextField();
			txtPoolMax.setBounds(192, 325, 53, 23);
		}
		return txtPoolMax;
	}

	private JTextField getTxtNome() {
		if (txtNome == null) {
			txtNome = new JTextField();
			txtNome.setBounds(98, 180, 122, 23);
			// The JNDI name is shown but not editable, and btSalvarActionPerformed never copies it
			// back.
			txtNome.setEnabled(false);
		}
		return txtNome;
	}

	private JTextField getTxtPoolMin() {
		if (txtPoolMin == null) {
			txtPoolMin = new JTextField();
			txtPoolMin.setBounds(98, 323, 53, 23);
		}
		return txtPoolMin;
	}
	
	public void valueChanged(ListSelectionEvent evt) {
		log.debug("valueChanged, event=" + evt);
		// The table must exist already; display() guarantees this by running displayOnce first.
		int row = tableDataSource.getSelectedRow();
		log.info("Selected row: " + row);
		// No selection or an empty list leaves the fields untouched
		DatasourceVO selected = (row >= 0 && row < dataSourceList.size()) ? dataSourceList.get(row) : null;
		
		// The displayed check covers the call fired while the table is being built, when the text
		// fields are still null.
		if(selected != null && displayed) {
			txtNome.setText(selected.getJndiName());
			txtUrl.setText(selected.getConnectionUrl());
			txtUsuario.setText(selected.getUserName());
			txtSenha.setText(selected.getPassword());
			txtPoolMin.setText(selected.getMinPoolSize());
			txtPoolMax.setText(selected.getMaxPoolSize());
		}
	}

	private JButton getBtSalvar() {
		if (btSalvar == null) {
			btSalvar = new JButton();
			btSalvar.setText("Salvar");
			btSalvar.setBounds(98, 362, 147, 21);
			btSalvar.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					btSalvarActionPerformed(evt);
				}
			});
		}
		return btSalvar;
	}
	
	private void btSalvarActionPerformed(ActionEvent evt) {
		log.debug("btSalvar.actionPerformed, event=" + evt);
		int row = tableDataSource.getSelectedRow();
		// The same bounds guard as valueChanged: with no valid selected row, Salvar does nothing.
		if (row < 0 || row >= dataSourceList.size()) {
			return;
		}
		DatasourceVO selected = dataSourceList.get(row);
		// The VO is changed in place inside dataSourceList, the same list the table model was
		// built over.
		selected.setConnectionUrl(txtUrl.getText());
		selected.setUserName(txtUsuario.getText());
		selected.setPassword(txtSenha.getText());
		selected.setMinPoolSize(txtPoolMin.getText());
		selected.setMaxPoolSize(txtPoolMax.getText());
		// Repainting redraws the table from its model so the edited values show up.
		tableDataSource.repaint();
	}
	
	/**
	 * Returns the live list, not a copy; it is null until the table has been built.
	 */
	public List<DatasourceVO> getDataSourceList() {
		return dataSourceList;
	}

	public void setDataSourceList(List<DatasourceVO> dataSourceList) {
		this.dataSourceList = dataSourceList;
	}

}
