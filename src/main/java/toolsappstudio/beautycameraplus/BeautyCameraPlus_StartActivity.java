/*
 * Builds its only view, a button, in code without a layout. Tapping the button opens Act_Option.
 */
package toolsappstudio.beautycameraplus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.beltavex.name.accessories.Act_Option;

/**
 * Launcher: one start button that opens the start menu.
 */
public class BeautyCameraPlus_StartActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button start = new Button(this);
        start.setText("Start");
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BeautyCameraPlus_StartActivity.this, Act_Option.class));
                // Finishing here means Back from the menu does not come back to this button.
                finish();
            }
        });
        setContentView(start);
    }
}
