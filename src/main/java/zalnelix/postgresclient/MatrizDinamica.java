/*
 * Stores values in a sparse grid, as a map from row number to a map from column number to value.
 * Rows and columns therefore need no size in advance and may have gaps.
 */
package zalnelix.postgresclient;

import java.util.HashMap;
import java.util.Map;

public class MatrizDinamica<T>{
    private final Map<Integer, Map<Integer, T>> elementos = new HashMap<>();

    public void set(int linha, int coluna, T valor) {
        Map<Integer, T> colunas = getColunas(linha);
        if (valor != null) {
            colunas.put(coluna, valor);
        } else {
            colunas.remove(coluna);
        }
    }

    /**
     * Reading a row that holds nothing still adds an empty map for it, and size then counts that
     * row.
     */
    public T get(int linha, int coluna) {
        Map<Integer, T> colunas = getColunas(linha);
        return colunas.get(coluna);
    }

    private Map<Integer, T> getColunas(int linha) {
        Map<Integer, T> colunas = elementos.get(linha);
        if (colunas == null) {
            colunas = new HashMap<>();
            elementos.put(linha, colunas);
        }
        return colunas;
    }

    public Integer size(){
        return !elementos.isEmpty() ? elementos.size() : 0;
    }

}
