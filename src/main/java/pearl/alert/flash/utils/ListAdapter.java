/*
 * Binds a list of ApplicationData entries to rows with a checkbox, name and icon, and persists
 * checkbox changes. Tapping a checkbox updates the entry's selected flag and adds or removes its
 * package name in DbHelper, so the database mirrors the checked rows.
 */
package pearl.alert.flash.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import pearl.alert.flash.R;

public class ListAdapter extends BaseAdapter implements View.OnClickListener {
	Context context;
	ArrayList<ApplicationData> data = new ArrayList<ApplicationData>();

	public ListAdapter(Context context, ArrayList<ApplicationData> applications) {
		this.context = context;
		// Keeps the caller's list itself, not a copy.
		data = applications;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View v, final ViewGroup parent) {
		/* Inflate view if null */
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.snippet_list_row, null);
			CheckBox checkBox = (CheckBox) v
					.findViewById(R.id.checkBox1);
			// The click listener is attached only when a row is first inflated; recycled rows keep
			// it.
			checkBox.setOnClickListener(this);
		}
		CheckBox checkBox = (CheckBox) v
				.findViewById(R.id.checkBox1);
		checkBox.setChecked(data.get(position).isSelected());
		// The tag is reset on every bind, so a recycled checkbox's click acts on the entry now
		// shown in that row.
		checkBox.setTag(data.get(position));

		TextView txtApplicationName = (TextView) v.findViewById(R.id.app_name);
		txtApplicationName.setText(data.get(position).getApplicationName());

		ImageView appIcon = (ImageView) v.findViewById(R.id.app_icon);
		appIcon.setImageDrawable(data.get(position).getApplicationIcon());
		appIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Icon clicks are consumed without any action.
			}
		});

		return v;
	}

	@Override
	public void onClick(View v) {
		ApplicationData applicationData = (ApplicationData) v.getTag();
		// By the time onClick runs, the checkbox has already toggled, so this is the new state.
		boolean isSelected = ((CheckBox) v).isChecked();
		applicationData.setSelected(isSelected);

		DbHelper dbHelper = new DbHelper(context);
		if (isSelected) {
			dbHelper.insertPackage(applicationData.getPakageName());
		} else {
			dbHelper.removePackage(applicationData.getPakageName());
		}

	}

}
