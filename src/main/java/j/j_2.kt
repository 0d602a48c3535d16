package j

import androidx.appcompat.app.AppCompatActivity

open class j_2 : AppCompatActivity()
