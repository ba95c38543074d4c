/*
 * Shows the datasources of the list it is given, a row each. Cells are read from the list's
 * objects on every paint, so a change to one shows after a repaint.
 */
package com.welmeren.datasul.upgrade.wizard.engine.gui;

import com.welmeren.datasul.upgrade.wizard.jboss.vo.DatasourceVO;

import java.util.List;

import javax.swing.table.AbstractTableModel;

public class DatasourceTableModel extends AbstractTableModel {

    private static final long serialVersionUID = 1L;

    private static final String[] COLUMNS = {"Conexão", "Tipo", "URL", "Usuário", "Pool Min.", "Pool Max."};

    private final List<DatasourceVO> datasources;

    public DatasourceTableModel(List<DatasourceVO> datasources) {
        this.datasources = datasources;
    }

    public int getRowCount() {
        return datasources.size();
    }

    public int getColumnCount() {
        return COLUMNS.length;
    }

    @Override
    public String getColumnName(int column) {
        return COLUMNS[column];
    }

    public Object getValueAt(int row, int column) {
        DatasourceVO datasource = datasources.get(row);
        switch (column) {
        case 0:
            return datasource.getJndiName();
        case 1:
            return datasource.getType();
        case 2:
            return datasource.getConnectionUrl();
        case 3:
            return datasource.getUserName();
        case 4:
            return datasource.getMinPoolSize();
        default:
            return datasource.getMaxPoolSize();
        }
    }
}
