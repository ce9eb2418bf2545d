package zalnelix.postgresclient;

import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.appcompat.view.ContextThemeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zalnelix.postgresclient.databinding.*;

/**
 * Each binding class finds every view it binds in its layout, or throws.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    @Test
    public void everyBindingInflatesItsLayout() {
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        LinearLayout parent = new LinearLayout(inflater.getContext());

        assertNotNull(ActivityQueryBinding.inflate(inflater).txtQuery);
        assertNotNull(ActivityResultBinding.inflate(inflater).tlGridTable);
        assertNotNull(ActivityResultTabbedBinding.inflate(inflater).viewPager);
        assertNotNull(FormActionbarBinding.inflate(inflater).home);
        assertNotNull(FormButtonsBinding.inflate(inflater).btnOk);
        assertNotNull(FormSectionConnectionBinding.inflate(inflater, parent).txtDatabase);
        assertNotNull(FormSectionNameBinding.inflate(inflater, parent).btnHelpName);
        assertNotNull(FragmentContributionBinding.inflate(inflater).lblInfo2);
        assertNotNull(FragmentPayDialogBinding.inflate(inflater).lblInfo2);
        assertNotNull(ItemDatabasesBinding.inflate(inflater).txtTotRegs);
        assertNotNull(ItemRowBinding.inflate(inflater).divider2);
        assertNotNull(ItemTablesBinding.inflate(inflater).txtSchema);
        assertNotNull(ListBrowseFilesBinding.inflate(inflater).txtLen);
        assertNotNull(ListviewDatabasesBinding.inflate(inflater).listDb);
        assertNotNull(OpenPickerBinding.inflate(inflater).lvFiles);
        assertNotNull(RecyclerViewFragmentBinding.inflate(inflater).recyclerView);
        assertNotNull(SavePickerBinding.inflate(inflater).txtName);
        assertNotNull(SelectResultRowsBinding.inflate(inflater).swSelect);
        assertNotNull(SelectTypeExportBinding.inflate(inflater).optXLS);
    }
}
