/*
 * Builds a one-sheet workbook with numbers in A1:A4 and names in B1:B4, then calls several
 * spreadsheet functions directly instead of through formula cells. Each call goes through print,
 * which evaluates at sheet 0, row 0, column 2 (the place of C1), so the range arguments read the
 * cells filled first.
 */
import com.tf.calc.doc.func.basic.date.DATE;
import com.tf.calc.doc.func.basic.financial.PMT;
import com.tf.calc.doc.func.basic.lookup.VLOOKUP;
import com.tf.calc.doc.func.basic.math.LOG10;
import com.tf.calc.doc.func.basic.math.SQRT;
import com.tf.calc.doc.func.basic.math.SUBTOTAL;
import com.tf.cvcalc.base.formula.FormulaError;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.doc.Workbook;
import com.tf.cvcalc.doc.func.BaseFunction;
import com.tf.cvcalc.doc.util.Cell;

/**
 * Makes a workbook, puts a few cells in a sheet and calculates some functions for cell C1.
 */
public class Example {
	public static void main(String[] args) {
		Workbook book = new Workbook();
		Sheet sheet = book.addSheet();
		String[] names = { "apple", "banana", "cherry", "date" };
		for (int row = 0; row < 4; row++) {
			// Row r gets 10 * (r + 1), so A1:A4 hold 10, 20, 30 and 40, and 30 sits in A3.
			sheet.setCell(row, 0, new Cell(Double.valueOf(10 * (row + 1))));
			sheet.setCell(row, 1, new Cell(names[row]));
		}
		// Rows 0 to 3 of column 0 make A1:A4; the next range also spans column 1, making A1:B4.
		CellRange a1a4 = new CellRange(false, 0, false, 0, false, 3, false, 0);
		CellRange a1b4 = new CellRange(false, 0, false, 0, false, 3, false, 1);

		print("SQRT(16)", new SQRT(), new Object[] { Double.valueOf(16) }, book);
		print("SQRT(-1)", new SQRT(), new Object[] { Double.valueOf(-1) }, book);
		print("LOG10(1000)", new LOG10(), new Object[] { Double.valueOf(1000) }, book);
		print("DATE(2008,1,1)", new DATE(), new Object[] { Double.valueOf(2008), Double.valueOf(1), Double.valueOf(1) }, book);
		print("PMT(0.08/12,10,10000)", new PMT(), new Object[] { Double.valueOf(0.08 / 12), Double.valueOf(10), Double.valueOf(10000) }, book);
		print("SUBTOTAL(9,A1:A4)", new SUBTOTAL(), new Object[] { Double.valueOf(9), a1a4 }, book);
		print("VLOOKUP(30,A1:B4,2)", new VLOOKUP(), new Object[] { Double.valueOf(30), a1b4, Double.valueOf(2) }, book);
	}

	private static void print(String formula, BaseFunction function, Object[] args, Workbook book) {
		Object result = function.evaluate(book, args, 0, 0, 2);
		// An error result is printed as its numeric code rather than as the object.
		if (result instanceof FormulaError) {
			result = "error " + ((FormulaError) result).getCode();
		}
		System.out.println(formula + " = " + result);
	}
}
